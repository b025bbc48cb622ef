/*
 * Loads an image from a URL or local path, decodes a QR code from the loaded bitmap and acts on
 * its text. Login codes start a scan-to-login flow, and any other text opens a web activity. The
 * image load is asynchronous, so everything after decoding happens in the loader's completion
 * callback.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.drabetro.cloud.activities.QrcodeWebActivity;
import com.drabetro.cloud.mvvm.model.ScanToLoginEngine;
import com.example.qrcode.decode.QrCodeDecoder;
import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;

public class QrImageScanner {
    public static void scanImageQrCode(Context context, String imagePath) {
        // Held weakly so a slow image load does not keep the caller's screen alive; the callback
        // checks it for null before using it.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        if(TextUtils.isEmpty(imagePath)) return;
        // Bare absolute paths such as "/sdcard/a.jpg" get the loader's file scheme so they load
        // from disk; strings that already carry a scheme pass unchanged.
        if (imagePath.startsWith("/")) imagePath = ImageDownloader.Scheme.FILE.wrap(imagePath);
        // Failure and cancellation are ignored, so an image that cannot load gives the user no
        // feedback.
        ImageLoader.getInstance().loadImage(imagePath, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Result result = QrCodeDecoder.decodeBitmap(bitmap);
                Context ctx = contextRef.get();
                // Stops quietly if the caller is gone, no QR code was found, or the code holds no
                // text.
                if(ctx == null || result == null || TextUtils.isEmpty(result.getText())) return;
                // Haptic feedback needs a window, which only an Activity has.
                if (ctx instanceof Activity) {
                    ((Activity)ctx).getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
                if (ScanToLoginEngine.isLoginQrCode(result.getText())) {
                    new ScanToLoginEngine(ctx, result.getText()).startScanLogin();
                } else {
                    Intent intent = new Intent(ctx, QrcodeWebActivity.class);
                    // The raw decoded text is handed to the web activity under the "qrcodeStr"
                    // extra.
                    intent.putExtra("qrcodeStr", result.getText());
                    ctx.startActivity(intent);
                }
           }
            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }
}
