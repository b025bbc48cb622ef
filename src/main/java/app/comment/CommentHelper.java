/*
 * Runs comment actions for a content item through the system comment service whenever
 * ActivityUtils reports it open: loading a topic's comments, loading the user's own comments,
 * posting, deleting, reporting and opening the reply page. Liked and reported states are kept as
 * HashMap<Long, Boolean> keyed by comment id. Callers mark entries in memory with markCommentLiked
 * or markCommentReported and persist them with saveLikesCache or saveReportsCache. readLikesCache
 * and readReportsCache read the maps back and deliver them to the caller's Handler as message 101
 * or 102. Each cache call starts its own HandlerThread, does one load or save there, then quits
 * it.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.ReplyCommentActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.comment.entity.Comment;
import com.drabetro.cloud.comment.exception.CyanException;
import com.drabetro.cloud.comment.response.TopicLoadResp;
import com.drabetro.cloud.comment.response.UserCommentResp;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cj.yun.yunyang.R;

import app.comment.callback.DataCallback;

import java.util.HashMap;

public class CommentHelper {
    public static int commentMode = 0;

    /**
     * Computed once when the class is initialized. A later change of
     * AreaSiteManager.currentAreaSiteId in the same process does not change the prefix used in
     * cache keys.
     */
    public static final String CACHE_KEY_PREFIX = "comment_" + AreaSiteManager.currentAreaSiteId;

    public interface CommentDeleteCallback {
        void onDeleted();
    }

    public interface TopicCommentsCallback {
        void onTopicFailed(String msg);

        void onTopicLoaded(boolean isRefresh, TopicLoadResp topicLoadResp);
    }

    public interface UserCommentsCallback {
        void onMyCommentsFailed(String msg);

        void onMyCommentsLoaded(UserCommentResp resp);
    }

    /**
     * A new instance is built each time showCommentMenu opens the dialog. It holds everything
     * needed to delete, report or reply to that one comment.
     */
    private static final class CommentOptionHandler implements DialogUtils.OnAlertDialogOptionListener {

        final Activity activity;
        final Comment comment;
        final CommentDeleteCallback deleteCallback;
        final HashMap reports;
        final int appId;
        final long topicId;
        final String contentId;
        final String siteId;
        final String shareSiteId;

        CommentOptionHandler(Activity activity, Comment comment, CommentDeleteCallback deleteCallback, HashMap reports, int appId, long topicId, String contentId, String siteId, String shareSiteId) {
            this.activity = activity;
            this.comment = comment;
            this.deleteCallback = deleteCallback;
            this.reports = reports;
            this.appId = appId;
            this.topicId = topicId;
            this.contentId = contentId;
            this.siteId = siteId;
            this.shareSiteId = shareSiteId;
        }

        // 0: delete, 1: report, 2: reply
        public void onClickOption(int option) {
            if (option != 0) {
                if (option == 1) {
                    // A comment already marked in the reports map is not sent again. The user only
                    // sees a toast.
                    if (CommentHelper.isCommentReported(comment, reports)) {
                        Activity activity = this.activity;
                        ToastUtils.show(activity, activity.getResources().getString(R.string.reported_comment));
                        return;
                    }
                    CTMediaCloudRequest.getInstance().requestCommentReport(AccountUtils.getMemberId(activity), comment.comment_id, new ReportSubscriber(this, activity));
                } else if (option == 2) {
                    CommentHelper.openReplyPage(activity, siteId, topicId, contentId, appId, shareSiteId, comment);
                }
            } else {
                // The delete request sends the comment id as a string. The delete callback, when
                // one is given, fires only after the server reports success.
                CTMediaCloudRequest.getInstance().requestDeleteComment(AccountUtils.getMemberId(activity), "" + comment.comment_id, new CmsSubscriber<Object>(activity) {

                    public void onFailure(String msg) {
                        ToastUtils.show(CommentOptionHandler.this.activity, msg);
                    }

                    public void onSuccess(Object o) {
                        CommentDeleteCallback callback = CommentOptionHandler.this.deleteCallback;
                        if (callback != null) {
                            callback.onDeleted();
                        }
                    }
                });
            }
        }

        /**
         * On success it marks the comment in the shared reports map, persists the whole map and
         * thanks the user. On failure it only shows the server's message.
         */
        class ReportSubscriber extends CmsSubscriber<Object> {

            final CommentOptionHandler owner;

            ReportSubscriber(CommentOptionHandler changyanCommentHandler, Context context) {
                super(context);
                this.owner = changyanCommentHandler;
            }

            public void onFailure(String msg) {
                ToastUtils.show(owner.activity, msg);
            }

            public void onSuccess(Object obj) {
                CommentOptionHandler outer = owner;
                // When a map was passed in, markCommentReported changes that map and returns it,
                // so the caller's in-memory map and the saved copy agree. With a null map, a new
                // one-entry map is saved instead and the caller's reference stays null.
                CommentHelper.saveReportsCache(outer.activity, outer.appId, outer.topicId, outer.contentId, CommentHelper.markCommentReported(outer.comment, outer.reports));
                Activity activity = owner.activity;
                ToastUtils.show(activity, activity.getResources().getString(R.string.thank_you_for_your_report));
            }
        }
    }

    /**
     * Puts TRUE under the comment's id, creating a map when none is given, and returns the map it
     * wrote to so a caller that held null can keep the result. Marking the same comment twice just
     * overwrites the entry.
     */
    public static HashMap<Long, Boolean> markCommentLiked(Comment comment, HashMap<Long, Boolean> map) {
        HashMap<Long, Boolean> hashMap = map == null ? new HashMap<>() : map;
        hashMap.put(comment.comment_id, Boolean.TRUE);
        return hashMap;
    }

    /**
     * Works exactly like markCommentLiked. The two differ only in which cache the caller later
     * saves the map to.
     */
    public static HashMap<Long, Boolean> markCommentReported(Comment comment, HashMap<Long, Boolean> map) {
        HashMap<Long, Boolean> hashMap = map == null ? new HashMap<>() : map;
        hashMap.put(comment.comment_id, Boolean.TRUE);
        return hashMap;
    }

    /**
     * With system comments on, this shows the option dialog and passes it a flag that is true when
     * the author's user id, as a string, equals the current member id. With system comments off,
     * it goes straight to the reply page.
     */
    public static void showCommentMenu(Activity activity, String siteId, long topicId, String contentId, int appId, String shareSiteId, Comment comment, HashMap<Long, Boolean> reports, CommentDeleteCallback deleteCallback) {
        if (ActivityUtils.isOpenSysComment(activity)) {
            DialogUtils.getInstance(activity).createReportOrCommentDialog(("" + comment.passport.user_id).equals(AccountUtils.getMemberId(activity)), new CommentOptionHandler(activity, comment, deleteCallback, reports, appId, topicId, contentId, siteId, shareSiteId));
        } else {
            openReplyPage(activity, siteId, topicId, contentId, appId, shareSiteId, comment);
        }
    }

    /**
     * The content id is used in place of the topic id whenever it is non-empty. For example, with
     * appId 1, topicId 42 and an empty contentId, the likes key is the prefix plus "_1_42_like".
     * With contentId "abc" the key becomes the prefix plus "_1_abc_like", and the topic id is
     * ignored.
     */
    public static String buildCacheKey(int appId, long topicId, String contentId, boolean isLike) {
        String type = isLike ? "like" : "report";
        if (StringUtils.isEmpty(contentId)) {
            return CACHE_KEY_PREFIX + "_" + appId + "_" + topicId + "_" + type;
        } else {
            return CACHE_KEY_PREFIX + "_" + appId + "_" + contentId + "_" + type;
        }
    }

    /**
     * Only the system comment path sends a request: contentId, siteId, the page values and the
     * module app id mapped from appId, but not topicId. isRefresh is handed back unchanged with
     * the result. When neither system comments nor ChangYan is open, the callback fails at once
     * with an empty message. When only ChangYan is open, nothing is called back.
     */
    public static void loadTopicComments(String siteId, Context context, boolean isRefresh, long topicId, String contentId, int page, int pageSize, int appId, TopicCommentsCallback callback) {
        if (ActivityUtils.isOpenSysComment(context)) {
            CTMediaCloudRequest.getInstance().requestTopicComments(contentId, siteId, page, pageSize, ActivityUtils.getModuleAppId(appId), TopicLoadResp.class, new CmsSubscriber<TopicLoadResp>(context) {
                public void onSuccess(TopicLoadResp topicLoadResp) {
                    TopicCommentsCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onTopicLoaded(isRefresh, topicLoadResp);
                    }
                }

                public void onFailure(String msg) {
                    TopicCommentsCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onTopicFailed(msg);
                    }
                }
            });
        } else if (!ActivityUtils.isOpenChangYan(context) && callback != null) {
            callback.onTopicFailed("");
        }
    }

    /**
     * Returns the stored flag for the comment's id. A null map, or an id with no entry, gives
     * false.
     */
    public static boolean isCommentLiked(Comment comment, HashMap<Long, Boolean> map) {
        if (map == null) {
            return false;
        }
        return map.get(Long.valueOf(comment.comment_id)) != null ? map.get(Long.valueOf(comment.comment_id)).booleanValue() : false;
    }

    /**
     * Performs the same lookup as isCommentLiked, against the reports map.
     */
    public static boolean isCommentReported(Comment comment, HashMap<Long, Boolean> map) {
        if (map == null) {
            return false;
        }
        return map.get(Long.valueOf(comment.comment_id)) != null ? map.get(Long.valueOf(comment.comment_id)).booleanValue() : false;
    }

    /**
     * Returns false whatever the arguments.
     */
    public static boolean isReplyAllowed(Context context, Object obj) {
        return false;
    }

    /**
     * Loads the likes map off the main thread. A one-shot HandlerThread handles a single message:
     * it reads the cache under the likes key, posts the result to the caller's handler with what
     * 101, then quits. When nothing is cached, no message is sent at all.
     */
    public static void readLikesCache(final Context context, final int appId, final long topicId, final String contentId, final Handler handler) {
        final HandlerThread handlerThread = new HandlerThread("read_comment_likes_cache");
        handlerThread.start();
        new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Message obtain = Message.obtain();
                obtain.what = 101;
                obtain.obj = AppUtil.loadDataFromLocate(context, buildCacheKey(appId, topicId, contentId, true));
                if (obtain.obj != null) {
                    handler.sendMessage(obtain);
                }
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    /**
     * Follows the same flow as readLikesCache but uses the reports key. The result arrives with
     * what 102, so one caller handler can tell the two apart.
     */
    public static void readReportsCache(final Context context, final int appId, final long topicId, final String contentId, final Handler handler) {
        final HandlerThread handlerThread = new HandlerThread("read_comment_reports_cache");
        handlerThread.start();
        new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                Message obtain = Message.obtain();
                obtain.what = 102;
                obtain.obj = AppUtil.loadDataFromLocate(context, buildCacheKey(appId, topicId, contentId, false));
                if (obtain.obj != null) {
                    handler.sendMessage(obtain);
                }
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    /**
     * The request is made only when ChangYan is not open; otherwise the method returns without
     * calling back. This differs from loadTopicComments, which checks the system comment switch.
     * The last argument is not read.
     */
    public static void loadMyComments(Context context, String userId, int page, int pageSize, final UserCommentsCallback callback, Object obj) {
        if (!ActivityUtils.isOpenChangYan(context)) {
            CTMediaCloudRequest instance = CTMediaCloudRequest.getInstance();
            instance.requestMyComments(userId, page, pageSize, UserCommentResp.class, new CmsSubscriber<UserCommentResp>(context) {

                public void onSuccess(UserCommentResp userCommentResp) {
                    UserCommentsCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onMyCommentsLoaded(userCommentResp);
                    }
                }

                public void onFailure(String msg) {
                    UserCommentsCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onMyCommentsFailed(msg);
                    }
                }
            });
        }
    }

    /**
     * Writes the map under the likes key on a one-shot HandlerThread that quits after the write.
     * The map object itself is captured and is written whenever the background thread runs.
     */
    public static void saveLikesCache(Context context, int appId, long topicId, String contentId, HashMap<Long, Boolean> data) {
        final HandlerThread handlerThread = new HandlerThread("save_comment_likes_cache");
        handlerThread.start();
        final Context cacheContext = context;
        final int cacheAppId = appId;
        final long cacheTopicId = topicId;
        final String cacheContentId = contentId;
        final HashMap<Long, Boolean> cacheData = data;
        new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                AppUtil.saveDataToLocate(cacheContext, buildCacheKey(cacheAppId, cacheTopicId, cacheContentId, true), cacheData);
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    /**
     * Works like saveLikesCache but writes under the reports key.
     */
    public static void saveReportsCache(Context context, int appId, long topicId, String contentId, HashMap<Long, Boolean> data) {
        final HandlerThread handlerThread = new HandlerThread("save_comment_reports_cache");
        handlerThread.start();
        final Context cacheContext = context;
        final int cacheAppId = appId;
        final long cacheTopicId = topicId;
        final String cacheContentId = contentId;
        final HashMap<Long, Boolean> cacheData = data;
        new Handler(handlerThread.getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                AppUtil.saveDataToLocate(cacheContext, buildCacheKey(cacheAppId, cacheTopicId, cacheContentId, false), cacheData);
                handlerThread.quit();
            }
        }.sendEmptyMessage(0);
    }

    /**
     * When system comments require login and the user is logged out, the login page opens and
     * nothing is posted. Otherwise the comment is sent with the member id, and the returned
     * Comment goes to callback.onSuccess. When system comments are off, nothing is sent and the
     * callback is never called. callback must be non-null, because both result paths call it
     * directly.
     */
    public static void postComment(Activity activity, String siteId, long topicId, String contentId, long replyId, String content, int appId, String shareSiteId, final DataCallback<Comment> callback) {
        if (ActivityUtils.isOpenSysComment(activity)) {
            if (ActivityUtils.isLoginToSysComment(activity)) {
                if (!AccountUtils.isLogin(activity)) {
                    ActivityUtils.startLoginActivity(activity, LoginType.REPLYCOMMENT);
                    return;
                }
            }
            CTMediaCloudRequest.getInstance().sendComment(content, siteId, appId, replyId, shareSiteId, contentId, AccountUtils.getMemberId(activity), Comment.class, new ErrorInfoSubscriber<Comment>(activity) {

                public void onSuccess(Comment comment) {
                    callback.onSuccess(comment);
                }

                // Every failure becomes a CyanException. For a CmsException, its info goes through
                // ReplyHelper.parseSensitiveWords, and a non-empty result also sets error_code to
                // -1. If that parsing throws, the wrapped throwable's message is used instead. Any
                // other error keeps its own message.
                public void onFailure(Throwable th) {
                    CyanException cyanException = new CyanException();
                    if (th instanceof CmsException) {
                        try {
                            CmsException cmsException = (CmsException) th;
                            String parseSensitiveWords = ReplyHelper.parseSensitiveWords(cmsException.getInfo());
                            cyanException.error_msg = parseSensitiveWords;
                            if (!TextUtils.isEmpty(parseSensitiveWords)) {
                                cyanException.error_code = -1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            cyanException.error_msg = ((CmsException) th).getThrowable().getMessage();
                        }
                    } else {
                        cyanException.error_msg = th.getMessage();
                    }
                    callback.onError(cyanException);
                }
            });
        } else {
            ActivityUtils.isOpenChangYan(activity);
        }
    }

    /**
     * Starts ReplyCommentActivity for result with request code 500, replying to the given comment,
     * and pre-fills CommentFloorListFourActivity.commentDraft. The "sharesiteid" extra carries
     * siteId, while "share_site_id" carries shareSiteId. comment.passport must be non-null.
     */
    public static void openReplyPage(Activity activity, String siteId, long topicId, String contentId, int appId, String shareSiteId, Comment comment) {
        Intent intent = new Intent(activity, ReplyCommentActivity.class);
        intent.putExtra("sharesiteid", siteId);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("reply_id", comment.comment_id);
        intent.putExtra("reply_nick", comment.passport.nickname);
        intent.putExtra("content_id", contentId);
        intent.putExtra("app_id", appId);
        intent.putExtra("share_site_id", shareSiteId);
        intent.putExtra("draft", CommentFloorListFourActivity.commentDraft);
        activity.startActivityForResult(intent, 500);
    }
}
