/*
 * Gives a web page the last known location and opens a native map screen. sendLocation reads the
 * location from the shared LocationUtils instance and copies the coordinates and place names into
 * a JsSdkLocationEntity. It then posts the JSON under method "locationGetInfo" to the Handler as
 * message 200. openMap starts NavMapActivity with the given coordinates and label.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.activities.NavMapActivity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkLocationEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.tencent.map.geolocation.TencentLocation;

public class LocationBridge {
    private Activity activity;
    private Handler handler;

    public LocationBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void sendLocation() {
        TencentLocation location = LocationUtils.getInstance().getLocation();
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkLocationEntity>();
        jsSdkEntity.setMethod("locationGetInfo");
        JsSdkLocationEntity locationEntity = new JsSdkLocationEntity();
        // With no location yet, state false is sent and the data field stays unset, so the page
        // has to check state before reading coordinates.
        if (location == null) {
            locationEntity.setState(false);
        } else {
            locationEntity.setState(true);
            JsSdkLocationEntity.JSLocation jsLocation = new JsSdkLocationEntity.JSLocation();
            jsLocation.setLatitude(location.getLatitude());
            jsLocation.setLongitude(location.getLongitude());
            // The nation and district from the location object map to the entity's country and
            // area fields.
            jsLocation.setCountry(location.getNation());
            jsLocation.setArea(location.getDistrict());
            jsLocation.setCity(location.getCity());
            jsLocation.setAddress(location.getAddress());
            locationEntity.setData(jsLocation);
        }
        jsSdkEntity.setData(locationEntity);
        try {
            String json = FastJsonTools.createJsonString(jsSdkEntity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openMap(double latitude, double longitude, String label) {
        Intent intent = new Intent(activity, NavMapActivity.class);
        // The extras are keyed "latitude", "longitude" and "address"; the label travels under
        // "address".
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", label);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
