package com.cmstopcloud.librarys.utils;

import android.text.TextUtils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/**
 * The device's last known position, as the Tencent location SDK reported it to this listener
 * (register getInstance() with TencentLocationManager to keep it current), and the areas it lies in.
 */
public class LocationUtils implements TencentLocationListener {

    private static final LocationUtils INSTANCE = new LocationUtils();

    private volatile TencentLocation location;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /** The last position heard, or null before the first fix. */
    public TencentLocation getLocation() {
        return location;
    }

    /** Province, city and district of the last position, comma separated ("" without a fix). */
    public String getAreas() {
        TencentLocation current = location;
        if (current == null) {
            return "";
        }
        StringBuilder areas = new StringBuilder();
        for (String area : new String[]{current.getProvince(), current.getCity(), current.getDistrict()}) {
            if (!TextUtils.isEmpty(area)) {
                if (areas.length() > 0) {
                    areas.append(',');
                }
                areas.append(area);
            }
        }
        return areas.toString();
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK && tencentLocation != null) {
            location = tencentLocation;
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
