/*
 * Asks the media cloud for the processing state of an upload by id and relays the answer to the
 * web page as a JSON message through the handler. queryUpload starts the background request, and
 * both its success and failure callbacks end in sendStatus. sendStatus wraps the result under the
 * method name transStatusQuery and posts it with what 200.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.JsSdkUploadQueryEntity;
import com.drabetro.cloud.entities.UploadQueryEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

public class UploadStatusQuery {
    private Activity activity;
    private Handler handler;

    public UploadStatusQuery(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Builds the bridge envelope. A null entity still produces a message, so the page gets a reply
     * even when there is no data. If serialization throws, the error is only printed and nothing
     * is posted.
     */
    private void sendStatus(JsSdkUploadQueryEntity entity) {
        JsSdkEntity<JsSdkUploadQueryEntity> request = new JsSdkEntity<>();
        request.setMethod("transStatusQuery");
        request.setData(entity);
        try {
            String requestStr = FastJsonTools.createJsonString(request);
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj = requestStr;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryUpload(final String id) {
        CTMediaCloudRequest.getInstance().uploadQuery(id, UploadQueryEntity.class, new CmsBackgroundSubscriber<UploadQueryEntity>(activity) {
            @Override
            public void onSuccess(UploadQueryEntity entity) {
                if (entity != null) {
                    JsSdkUploadQueryEntity request = new JsSdkUploadQueryEntity();
                    // The id sent back is the one passed in, not one read from the response, so
                    // the page can match the reply to its query.
                    request.setId(id);
                    request.setStatus(entity.getState());
                    sendStatus(request);
                }else{
                    sendStatus(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                sendStatus(null);
            }
        });
    }

}
