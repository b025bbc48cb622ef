/*
 * Shares a link with a title, summary and image to a chosen social platform through ShareSDK, then
 * reports the result as a short-lived system notification. shareByType maps an integer code to a
 * per-platform method. Each of those builds ShareParams and passes them to shareToPlatform, which
 * fills in the text, URL and image and attaches a listener. The listener's callbacks post messages
 * to a Handler. handleResult turns what=1 messages into a notification and what=2 messages into
 * cancelling it, and showNotification schedules that what=2 message to arrive 2000 ms later.
 */
package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.utils.PushSettingsUtils;
import com.cmstopcloud.librarys.utils.ShareSDKUtils;
import com.mob.tools.utils.ResHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.share.ShareUtils;

@SuppressLint("HandlerLeak")
public class ShareHelper {
    /**
     * Used for string and drawable lookups and template settings; notifications are built from its
     * application context instead.
     */
    private Context context;
    /**
     * Created in the constructor, so a ShareHandler has no explicit Looper; the helper must be
     * constructed on a thread that has one or the Handler constructor throws.
     */
    private Handler handler;

    public ShareHelper(Context context) {
        this.context = context;
        handler = new ShareHandler(this);
    }


    /**
     * Two message kinds arrive here. what=1 carries a share outcome in arg1: 1 completed, 2 error
     * with the Throwable in obj, 3 canceled; any other arg1 shows nothing. what=2 carries a
     * NotificationManager in obj and the notification id in arg1.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 1: {
                switch (msg.arg1) {
                    case 1: {
                        int stringRes = ResHelper.getStringRes(context, "share_completed");
                        // A non-positive id means the named string resource was not found, so no
                        // notification is shown rather than failing on getString.
                        if (stringRes > 0) {
                            showNotification(2000, context.getString(stringRes));
                        }
                        break;
                    }
                    case 2: {
                        // Errors are told apart by the Throwable's simple class name, not its
                        // type. For example, an exception named WechatClientNotExistException
                        // shows wechat_client_inavailable, while a differently named subclass
                        // falls through to share_failed.
                        String name = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(name) || "WechatTimelineNotSupportedException".equals(name)
                                || "WechatFavoriteNotSupportedException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "wechat_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("GooglePlusClientNotExistException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "google_plus_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("QQClientNotExistException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "qq_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("YixinClientNotExistException".equals(name) || "YixinTimelineNotSupportedException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "yixin_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("KakaoTalkClientNotExistException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "kakaotalk_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("KakaoStoryClientNotExistException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "kakaostory_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else if ("WhatsAppClientNotExistException".equals(name)) {
                            int stringRes = ResHelper.getStringRes(context, "whatsapp_client_inavailable");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        } else {
                            // Any error whose class name matches none of the names above gets the
                            // generic failure text.
                            int stringRes = ResHelper.getStringRes(context, "share_failed");
                            if (stringRes > 0) {
                                showNotification(2000, context.getString(stringRes));
                            }
                        }
                        break;
                    }
                    case 3: {
                        int stringRes = ResHelper.getStringRes(context, "share_canceled");
                        if (stringRes > 0) {
                            showNotification(2000, context.getString(stringRes));
                        }
                        break;
                    }
                }
            }
            // This break ends the outer what=1 case; without it control would fall into the cancel
            // branch below and cast a Platform or Throwable to NotificationManager.
            break;
            // Posted by showNotification after its delay to remove the notification it just
            // showed.
            case 2:
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
                break;

        }

    }

    /**
     * Shows text in a notification and, when cancelTime is positive, removes it again after that
     * many milliseconds. Every call in this class passes 2000.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            Context app = context.getApplicationContext();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    app,
                    "notification_drabetro");
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created before notify so the notification has a channel to post to on
            // systems that require channels.
            PushSettingsUtils.createNotificationChannel(nm, "notification_drabetro");
            // A fixed id means each new result replaces the previous one, and the cancel just
            // below clears any that is still visible.
            int notifyId = 165191050;
            nm.cancel(notifyId);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setContentTitle(app.getString(com.vivo.push.R.string.app_name));
            builder.setContentText(text);
            Notification notification = builder.build();
            // Assigning the flags replaces whatever the builder set, leaving only auto-cancel, so
            // a tap dismisses it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            nm.notify(notifyId, notification);
            if (cancelTime > 0) {
                // Delivered through the same handler, so the cancel runs in handleResult's what=2
                // branch on the handler's thread.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = nm;
                msg.arg1 = notifyId;
                handler.sendMessageDelayed(msg, cancelTime);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Fills sp, sets a listener and starts the share. A null platform returns before anything is
     * set, so no listener is attached and no notification follows.
     */
    public void shareToPlatform(Platform platform, Platform.ShareParams sp, String url, String icon, String title, String content) {
        if (platform == null) {
            return;
        }
        sp.setTitle(title);
        // Null content becomes an empty string so the platform always receives text.
        if (content == null) {
            content = "";
        }
        sp.setText(content);
        sp.setTitleUrl(url);
        if (TextUtils.isEmpty(TemplateManager.getBackiconUrl(context))) {
            if (!TextUtils.isEmpty(icon) && (icon.contains("http://") || icon.contains("https://"))) {
                sp.setImageUrl(icon);
            } else {
                sp.setImagePath(ShareSDKUtils.copyImage2Data(R.drawable.ic_launcher, context));
            }
        } else {
            sp.setImageUrl(TemplateManager.getBackIcon(context));
        }
        // The same url is used both as the title link and as the content link.
        sp.setUrl(url);
        // Callbacks only build messages and post them, so result handling runs on the handler's
        // thread whatever thread ShareSDK calls back on.
        platform.setPlatformActionListener(new PlatformActionListener() {

            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> arg2) {

                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 1;
                // action is carried in arg2 for every outcome, but handleResult decides only on
                // what and arg1.
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);

            }

            public void onError(Platform plat, int action, Throwable t) {
                t.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
                handler.sendMessage(msg);
                ShareSDK.logDemoEvent(4, plat);
            }

            public void onCancel(Platform plat, int action) {

                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = plat;
                handler.sendMessage(msg);

            }

        });
        // The listener is set before this call so that the outcome of this share reaches this
        // helper's handler.
        platform.share(sp);
    }

    /**
     * Static and holding the helper through a WeakReference, so a delayed cancel message waiting
     * in the queue does not keep the helper and its context reachable.
     */
    private static class ShareHandler extends Handler {
        private WeakReference<ShareHelper> owner;

        public ShareHandler(ShareHelper helper) {
            this.owner = new WeakReference<>(helper);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShareHelper helper = owner.get();
            // Once the helper has been collected, pending results and cancels are dropped
            // silently.
            if (helper == null) {
                return;
            }
            helper.handleResult(msg);

        }
    }

    /**
     * Routes by shareType: 1 Weibo, 6 QZone, 22 WeChat, 23 WeChat Moments, 24 QQ. Each of these
     * first calls ActivityUtils.getIntegarl with "SYS_SHARE". Any other code opens a platform
     * chooser instead of sharing directly.
     */
    public void shareByType(int shareType, String url, String posterUrl, String title, String summary, int appId) {
        // The SDK is initialised before any ShareSDK.getPlatform call below.
        ShareUtils.initShareSdk();
        if (shareType != 1) {
            if (shareType != 6) {
                switch (shareType) {
                    case 22:
                        ActivityUtils.getIntegarl(context, "SYS_SHARE");
                        shareWechat(url, posterUrl, title, summary);
                        break;
                    case 23:
                        ActivityUtils.getIntegarl(context, "SYS_SHARE");
                        shareWechatMoments(url, posterUrl, title, summary);
                        break;
                    case 24:
                        ActivityUtils.getIntegarl(context, "SYS_SHARE");
                        shareQq(url, posterUrl, title, summary);
                        break;
                    default:
                        // Chooser path: when the nav type is 5, an entity is built for the app's
                        // bottom share dialog and appId is set on it; otherwise appId and the raw
                        // fields go to ShareSDKUtils.showShare.
                        NewsDetailEntity newsDetailEntity = new NewsDetailEntity();
                        newsDetailEntity.setTitle(title);
                        newsDetailEntity.setShare_url(url);
                        newsDetailEntity.setSummary(summary);
                        newsDetailEntity.setShare_image(posterUrl);
                        if (TemplateManager.getNavType(context) == 5) {
                            newsDetailEntity.appId = appId;
                            ShareUtils.showBottomShareDialog(context, newsDetailEntity, null);
                        } else {
                            ShareSDKUtils.showShare(context, appId, null, summary, url, posterUrl, title);
                        }
                        break;
                }
            } else {
                ActivityUtils.getIntegarl(context, "SYS_SHARE");
                shareQzone(url, posterUrl, title, summary);
            }
        } else {
            ActivityUtils.getIntegarl(context, "SYS_SHARE");
            shareWeibo(url, posterUrl, title, summary);
        }
    }

    /**
     * -1 leaves the share type unset, so ShareParams keeps its default.
     */
    public void shareQq(String url, String posterUrl, String title, String summary) {
        shareQqOfType(url, posterUrl, title, summary, -1);
    }

    /**
     * Any shareType other than -1 is applied as is; -1 means do not set one.
     */
    public void shareQqOfType(String url, String posterUrl, String title, String summary, int shareType) {
        Platform p = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        if (shareType != -1) {
            sp.setShareType(shareType);
        }
        shareToPlatform(p, sp, url, posterUrl, title, summary);
    }

    /**
     * Same as shareQq but for QZone; -1 leaves the share type unset.
     */
    public void shareQzone(String url, String posterUrl, String title, String summary) {
        shareQzoneOfType(url, posterUrl, title, summary, -1);
    }


    public void shareQzoneOfType(String url, String posterUrl, String title, String summary, int shareType) {
        Platform p = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        if (shareType != -1) {
            sp.setShareType(shareType);
        }
        shareToPlatform(p, sp, url, posterUrl, title, summary);
    }

    /**
     * Same pattern for Sina Weibo; -1 leaves the share type unset.
     */
    public void shareWeibo(String url, String posterUrl, String title, String summary) {
        shareWeiboOfType(url, posterUrl, title, summary, -1);
    }

    public void shareWeiboOfType(String url, String posterUrl, String title, String summary, int shareType) {
        Platform p = ShareSDK.getPlatform(SinaWeibo.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        if (shareType != -1) {
            sp.setShareType(shareType);
        }
        shareToPlatform(p, sp, url, posterUrl, title, summary);
    }

    /**
     * Unlike the QQ, QZone and Weibo shortcuts, WeChat always shares as a web page card.
     */
    public void shareWechat(String url, String posterUrl, String title, String summary) {
        shareWechatOfType(url, posterUrl, title, summary, Platform.SHARE_WEBPAGE);
    }

    public void shareWechatOfType(String url, String posterUrl, String title, String summary, int shareType) {
        Platform p = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        // Here -1 falls back to SHARE_WEBPAGE instead of leaving the type unset, so a WeChat share
        // always carries an explicit type.
        if (shareType != -1) {
            sp.setShareType(shareType);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        shareToPlatform(p, sp, url, posterUrl, title, summary);
    }

    /**
     * Moments also defaults to a web page share.
     */
    public void shareWechatMoments(String url, String posterUrl, String title, String summary) {
        shareWechatMomentsOfType(url, posterUrl, title, summary, Platform.SHARE_WEBPAGE);
    }

    public void shareWechatMomentsOfType(String url, String posterUrl, String title, String summary, int shareType) {
        Platform p = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();

        // As with WeChat, -1 becomes SHARE_WEBPAGE rather than leaving the type unset.
        if (shareType != -1) {
            sp.setShareType(shareType);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        shareToPlatform(p, sp, url, posterUrl, title, summary);
    }


}
