/*
 * Answers two web-page queries about the device. Each method fills a JsSdkDeviceEntity, wraps it
 * in a JsSdkEntity with a method name and posts the JSON to the Handler as message 200.
 * sendDeviceInfo reports the model, OS, system version, device id, a fixed JS SDK version and the
 * current area site id. sendBrightness reports only the screen brightness.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.JsSdkDeviceEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.PhoneInfoUtils;

public class DeviceBridge {

    private Activity activity;
    private Handler handler;

    public DeviceBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Sent under method "deviceGetInfo". The os and type fields are fixed strings and jssdkVersion
     * is always "1.0.0", so only the model, system version, sign and site id vary between devices.
     */
    public void sendDeviceInfo() {
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkDeviceEntity>();
        JsSdkDeviceEntity deviceEntity = new JsSdkDeviceEntity();
        deviceEntity.setName(PhoneInfoUtils.getModel());
        deviceEntity.setOs("android");
        deviceEntity.setType("Android");
        deviceEntity.setVersion(PhoneInfoUtils.getSystemVerison());
        deviceEntity.setSign(DeviceUtils.getDeviceId(activity));
        deviceEntity.setJssdkVersion("1.0.0");
        deviceEntity.setSiteId(AreaSiteManager.getAreaSiteId(activity));
        jsSdkEntity.setMethod("deviceGetInfo");
        jsSdkEntity.setData(deviceEntity);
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

    public void sendBrightness() {
        // Stays 0 if the setting is missing, so the page then receives 0.0 rather than an error.
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkDeviceEntity>();
        JsSdkDeviceEntity deviceEntity = new JsSdkDeviceEntity();
        // System brightness ranges 0..255; reported as a fraction
        deviceEntity.setBrightness(brightness / 255f);
        jsSdkEntity.setMethod("devicebrightness");
        jsSdkEntity.setData(deviceEntity);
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
}
