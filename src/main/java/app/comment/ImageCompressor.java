/*
 * Shrinks upload images before they are sent, writing the compressed copies into a shared
 * "Compress" folder and pointing each entity at its copy. The two background helpers run the work
 * off the calling thread and then post msgWhat to the given Handler, which is how callers learn
 * the paths have been rewritten. deleteCompressCache removes that whole folder afterwards.
 */
package app.comment;

import android.content.Context;
import android.os.Handler;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.entities.UploadFileEntity;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.MediaUtils;
import com.cmstopcloud.librarys.utils.WebViewTool;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ImageCompressor {


    /**
     * Mutates the list in place: each entity's path is swapped from the original to the compressed
     * copy, so callers must read paths back after this returns. A null list does nothing.
     */
    public static void compressImages(Context context,List<UploadFileEntity> images) throws IOException {
        for(int i=0;images!=null&&i<images.size();i++){
            String path=images.get(i).getPath();
            File Compress=new File(FileUtlis.IMAGE_FLODER_PATH+"Compress/");
            if (!Compress.exists()){
                Compress.mkdirs();
            }
            // The file name is the current time in milliseconds, so it is unique only if no two
            // images in the loop share a millisecond.
            String fileName=""+ System.currentTimeMillis();
            String absolutePath =new StringBuffer(FileUtlis.IMAGE_FLODER_PATH).append("Compress/").append(fileName).append(".png").toString();
            ImageLoaderUtil.saveBitmapToFile(context,AppImageUtils.compressBitmap(path),"Compress/"+fileName);
            images.get(i).setPath(absolutePath);
        }
    }

     /**
      * Returns at once; the whole Compress folder is deleted later on a new thread.
      */
     public static void deleteCompressCache(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String compressPath =new StringBuffer(FileUtlis.IMAGE_FLODER_PATH).append("Compress").toString();
                WebViewTool.deleteFile(new File(compressPath));
            }
        }).start();

     }


     /**
      * Runs transform, compress and backup cleanup in that order on the io scheduler, and any
      * exception stops the remaining steps silently.
      */
     public static void processAndNotify(final Context context, final List<UploadFileEntity> images,final int msgWhat, final Handler handler){
         Observable.create(new Observable.OnSubscribe<Object>() {
             @Override
             public void call(Subscriber<? super Object> subscriber) {
                 try {
                    MediaUtils.saveTransformImage(images);
                    compressImages(context,images);
                    MediaUtils.deleteBakFile();
                 }catch (Exception e){

                 }finally {
                     // Sent in finally, so the handler gets msgWhat whether the steps succeeded or
                     // not and cannot tell the two apart.
                     handler.sendEmptyMessage(msgWhat);
                 }

             }
         }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).subscribe();
     }

    /**
     * Compression only, with no transform or backup steps, on a plain thread; msgWhat is still
     * posted after an IOException.
     */
    public static void compressInBackground(final Context context, final List<UploadFileEntity> images,final int msgWhat, final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    compressImages(context,images);
                }catch (IOException e){

                }finally {
                    handler.sendEmptyMessage(msgWhat);
                }

            }
        }).start();

    }

}
