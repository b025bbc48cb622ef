package com.cmstopcloud.librarys.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.cj.yun.yunyang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Sharing a web page through ShareSDK: a bottom list of platforms (WeChat, Moments, QQ, QZone, Weibo,
 * copy link); the one picked gets the title, summary, link and picture.
 */
public class ShareSDKUtils {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    /**
     * Shows the share list for a page. appId: the kind of content shared; imagePath: a local picture
     * (else imageUrl is used).
     */
    public static void showShare(final Context context, int appId, final String imagePath, final String summary,
                                 final String url, final String imageUrl, final String title) {
        final String[] names = {
                context.getString(R.string.lib_share_wechat), context.getString(R.string.lib_share_moments),
                context.getString(R.string.lib_share_qq), context.getString(R.string.lib_share_qzone),
                context.getString(R.string.lib_share_weibo), context.getString(R.string.lib_share_copy_link)};
        DialogUtils.getInstance(context).showOptions(names, true, new DialogUtils.OnAlertDialogOptionListener() {
            @Override
            public void onClickOption(int which) {
                if (which == PLATFORMS.length) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
                        ToastUtils.show(context, R.string.lib_share_link_copied);
                    }
                    return;
                }
                Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
                if (platform == null) {
                    return;
                }
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setTitle(title);
                params.setTitleUrl(url);
                params.setText(SinaWeibo.NAME.equals(platform.getName()) ? title + " " + url : summary);
                params.setUrl(url);
                if (!TextUtils.isEmpty(imagePath)) {
                    params.setImagePath(imagePath);
                } else if (!TextUtils.isEmpty(imageUrl)) {
                    params.setImageUrl(imageUrl);
                } else {
                    params.setImagePath(copyImage2Data(context.getApplicationInfo().icon, context));
                }
                platform.share(params);
            }
        });
    }

    /** Copies a drawable resource into the app's files as a PNG, for platforms that want a picture file. */
    public static String copyImage2Data(int drawableRes, Context context) {
        File file = new File(context.getFilesDir(), "share_image_" + drawableRes + ".png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null) {
            return null;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                    // closed anyway
                }
            }
        }
    }
}
