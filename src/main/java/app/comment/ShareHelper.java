package app.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 新闻分享：底部分享面板、分享到指定平台（3 微信好友、5 朋友圈、1 微博）、生成海报。
 * 分享类型 2 为纯图片（海报），其余为网页。
 */
public class ShareHelper {

    public interface ShareCallback {
        void onShared();
    }

    /**
     * This field is static, so one pending callback is shared by every instance and every call.
     * setShareListener on any instance replaces it. It is cleared when a panel closes or a share
     * starts.
     */
    private static ShareCallback shareCallback;

    public void setShareListener(ShareCallback callback) {
        shareCallback = callback;
    }

    public static void showBottomViewShareDialog(Context context, NewsDetailEntity entity, ShareCallback callback,
                                                 DialogInterface.OnDismissListener onDismiss) {
        // The callback is set before the panel opens; the panel's dismiss listener clears it
        // again.
        shareCallback = callback;
        showBottomShareDialog(context, entity, onDismiss);
    }

    public static void showMoreActionDialog(Activity activity, FiveNewsDetailTopView topView) {
        showBottomShareDialog(activity, topView.getNewsDetailEntity(), null);
    }

    public static void showShareDialog(Activity activity, NewsDetailEntity entity) {
        showBottomShareDialog(activity, entity, null);
    }

    public static void share(Activity activity, NewsDetailEntity entity) {
        showBottomShareDialog(activity, entity, null);
    }

    /** 海报页：先取稿件（含分享图 share_image），再打开海报 */
    public static void generatePoster(final Activity activity, final NewsDetailEntity entity) {
        // The full article is fetched first so the poster has share_image. On failure, the server
        // message is shown as a toast.
        CTMediaCloudRequest.getInstance().requestArticleContentData(entity.getContentid(), entity.getSharesiteId(), "",
                NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(activity) {
                    @Override
                    public void onSuccess(NewsDetailEntity news) {
                        // This carries over the site id passed in, so the poster keeps the same
                        // share site as the request.
                        news.setSharesiteId(entity.getSharesiteId());
                        Intent intent = new Intent();
                        // The activity is named by a string, so a renamed or missing
                        // PosterActivity fails only when this runs.
                        intent.setClassName(activity, "com.drabetro.cloud.activities.PosterActivity");
                        intent.putExtra("entity", news);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Any code other than 3, 5 or 1 returns without sharing.
     */
    public static void shareToPlatform(Activity activity, NewsDetailEntity entity, int platformCode) {
        String name;
        switch (platformCode) {
            case 3:
                name = Wechat.NAME;
                break;
            case 5:
                name = WechatMoments.NAME;
                break;
            case 1:
                name = SinaWeibo.NAME;
                break;
            default:
                return;
        }
        shareTo(activity, entity, name);
    }

    /** 底部分享面板；面板关闭时通知 onDismiss（可为 null） */
    public static void showBottomShareDialog(final Context context, final NewsDetailEntity entity,
                                             DialogInterface.OnDismissListener onDismiss) {
        // A null entity opens no panel, and a callback already stored stays stored.
        if (entity == null) return;
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.share_bottom_dialog, null);
        dialog.setContentView(view);
        final DialogInterface.OnDismissListener dismissListener = onDismiss;
        // Clearing the callback on every close means a panel shut without sharing leaves nothing
        // to fire on the next share.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                shareCallback = null;
                if (dismissListener != null) dismissListener.onDismiss(d);
            }
        });
        // The window can be null. When present, it becomes a full-width sheet anchored to the
        // bottom.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bind(view, R.id.share_wechat, dialog, context, entity, Wechat.NAME);
        bind(view, R.id.share_moments, dialog, context, entity, WechatMoments.NAME);
        bind(view, R.id.share_qq, dialog, context, entity, QQ.NAME);
        bind(view, R.id.share_qzone, dialog, context, entity, QZone.NAME);
        bind(view, R.id.share_weibo, dialog, context, entity, SinaWeibo.NAME);
        view.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void bind(View root, int id, final Dialog dialog, final Context context,
                             final NewsDetailEntity entity, final String platform) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog delivers its dismiss listener through a posted message, so shareTo below
                // still reads shareCallback before that listener clears it.
                dialog.dismiss();
                shareTo(context, entity, platform);
            }
        });
    }

    private static void shareTo(final Context context, NewsDetailEntity entity, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform or a null entity returns before the callback is taken, so
        // shareCallback stays set.
        if (platform == null || entity == null) return;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(entity.getTitle());
        // A null summary is sent as empty text.
        sp.setText(entity.getSummary() == null ? "" : entity.getSummary());
        sp.setImageUrl(entity.getShare_image());
        // Share type 2 sends only the image. Any other type sends a webpage, using share_url as
        // both the title link and the page link.
        if (entity.getShareType() == 2) {
            sp.setShareType(Platform.SHARE_IMAGE);
        } else {
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitleUrl(entity.getShare_url());
            sp.setUrl(entity.getShare_url());
        }
        // Listener methods may run on any thread, so toasts and the callback are posted to the
        // main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        // The callback is taken and cleared here, so it fires for this share only and a later
        // share cannot fire it again.
        final ShareCallback pending = shareCallback;
        shareCallback = null;
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                toast(main, context, R.string.share_completed);
                final ShareCallback callback = pending;
                if (callback != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onShared();
                        }
                    });
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                // The message is chosen by the exception's class-name prefix. A null throwable
                // gives "" and the generic failure text.
                String name = t == null ? "" : t.getClass().getSimpleName();
                if (name.startsWith("Wechat")) {
                    toast(main, context, R.string.wechat_client_inavailable);
                } else if (name.startsWith("QQ")) {
                    toast(main, context, R.string.qq_client_inavailable);
                } else {
                    toast(main, context, R.string.share_failed);
                }
            }

            @Override
            public void onCancel(Platform plat, int action) {
                toast(main, context, R.string.share_canceled);
            }
        });
        platform.share(sp);
    }

    /**
     * A Toast needs a looper thread; posting to main lets the share listener call this from any
     * thread.
     */
    private static void toast(Handler main, final Context context, final int res) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
