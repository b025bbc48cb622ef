/*
 * Checks and saves lists of already-read item ids, stored locally per area site and per getId.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.List;

public class ReadIdStore {
    public static boolean containsId(String id, List<String> readIds){
        if(readIds!=null&&readIds.contains(id)){
            return true;
        }
        return false;
    }


    /**
     * Each call starts its own thread, posts one message to it, writes the list there and then
     * quits the thread. The key is built when the message runs, so it uses the area site id
     * current at that moment.
     */
    public static void saveReadIds(Context context, final List<String> readIds, int getId){
        HandlerThread handlerThread = new HandlerThread("save_read");
        handlerThread.start();
        new Handler(handlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String readidKey = "readme_readid_list_" + AreaSiteManager.currentAreaSiteId + "_" + getId;
                AppUtil.saveDataToLocate(context, readidKey, readIds);
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);

    }



}
