/*
 * Reports the current network to a web page. It asks NetWorkUtil for the network type, stores it
 * in a JsSdkNetworkEntity and posts the JSON under method "networkGetInfo" to the Handler as
 * message 200.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkNetworkEntity;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.NetWorkUtil;
import com.cmstopcloud.librarys.utils.StringUtils;

public class NetworkBridge {

    private Activity activity;
    private Handler handler;

    public NetworkBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void sendNetworkInfo() {
        JsSdkEntity jsSdkEntity = new JsSdkEntity<JsSdkNetworkEntity>();
        jsSdkEntity.setMethod("networkGetInfo");
        JsSdkNetworkEntity networkEntity = new JsSdkNetworkEntity();
        String type = NetWorkUtil.getCurrentNetworkType(activity);
        // A null or empty type is read as no connection: state false and no type. Any other value
        // sets state true and passes the type string through unchanged.
        if (StringUtils.isEmpty(type)) {
            networkEntity.setState(false);
        } else {
            networkEntity.setState(true);
            networkEntity.setType(type);
        }
        jsSdkEntity.setData(networkEntity);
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
