/*
 * Gets one fresh device location for the first "lbs" menu child. It then asks ContentLoader for
 * the local list at those coordinates and posts the returned area name on the EventBus as an
 * EBChangeLocalEntity. startLocate must run first, because it stores the context and menu child
 * that the callback and the request later read. The coordinates are kept in fields between the
 * location callback and the list request.
 */
package app.comment;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drabetro.cloud.entities.EBChangeLocalEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

import de.greenrobot.event.EventBus;

public class LocalLocationHelper implements TencentLocationListener {
    private Context context;
    private MenuChildEntity menuChild;
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    private String longitude;
    private String latitude;
    private void requestLocalEntities() {
        // Asks for page 1 with 20 entries, using the coordinate strings set in onLocationChanged.
        // A failed request is ignored and posts no event.
        ContentLoader.getInstance().requestLocalList(context, menuChild, 1, 20, "", longitude, latitude, new ContentLoader.DataCallback<MenuListEntity>() {
            @Override
            public void onSuccess(MenuListEntity result) {
                if (result != null && result.getLocation() != null) {
                    EventBus.getDefault().post(new EBChangeLocalEntity(menuChild, result.getLocation().getAreaname(), false));
                }
            }

            @Override
            public void onFailure(String code) {

            }

        });
    }

    /**
     * Only the first child whose type is "lbs" starts a location request. If no child matches,
     * nothing happens and no event is posted.
     */
    public void startLocate(Context context, List<MenuChildEntity> children) {
        Log.d("LocalHelper", "init: ");
        this.context = context;
        for (MenuChildEntity child : children) {
            if ("lbs".equals(child.getType())) {
                menuChild = child;
                // 获取 TencentLocationManager 对象
                locationManager = TencentLocationManager.getInstance(context);
                // 调用单次定位请求函数，参数：请求参数、监听器、执行监听器的 looper
                locationManager.requestSingleFreshLocation(null, this, Looper.getMainLooper());
                break;
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        Log.d("LocalHelper", "onLocationChanged: " + location.getLongitude() + "; " + location.getLatitude());
        // Results other than ERROR_OK are ignored, so no list request or event follows a failed
        // fix.
        if (error == TencentLocation.ERROR_OK) {
            longitude = Double.toString(location.getLongitude());
            latitude = Double.toString(location.getLatitude());
            if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                // 定位成功
                locationManager.removeUpdates(this);
                requestLocalEntities();
            } else {
                TencentLocationRequest.copy(locationRequest, locationRequest);
            }
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        Log.d("LocalHelper", "onStatusUpdate: name = " + name + "; status = " + status + "; desc = " + desc);
    }

}
