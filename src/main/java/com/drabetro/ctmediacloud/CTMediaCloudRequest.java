package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.ctmediacloud.base.ApiService;
import com.drabetro.ctmediacloud.base.BaseEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsException;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.drabetro.ctmediacloud.base.Params;
import com.drabetro.ctmediacloud.base.UploadSubscriber;
import com.drabetro.ctmediacloud.parsefunc.ParseEntityFuncNoModule;
import com.drabetro.ctmediacloud.util.FastJsonTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.net.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's requests to its CMS: each posts its params to a route through ApiClient, and
 * ParseEntityFuncNoModule turns the reply into the entity the caller asks for.
 * A siteId argument names the site the content belongs to and takes the place of the current area site's id.
 * File uploads and downloads go through OkHttp/Retrofit against the same base URL setting.
 */
public class CTMediaCloudRequest {

    /** ApiClient's base URL when the system property cms.api.url is not set. */
    private static final String DEFAULT_API_URL = "https://m-api.media.example/v2/";

    private static CTMediaCloudRequest instance;

    private final OkHttpClient fileClient = new OkHttpClient();
    private String fileServiceUrl;
    private ApiService fileService;

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    private Params params() {
        Params params = new Params();
        params.put("siteid", AreaSiteManager.currentAreaSiteId);
        return params;
    }

    /** Posts the params to the route; parse turns the reply's text into what the subscriber gets. */
    private <R> OpenCmsClient send(String route, Params params, final Func1<String, R> parse, final Subscriber<R> subscriber) {
        Subscriber<String> reply = new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                R entity;
                try {
                    entity = parse.call(json);
                } catch (RuntimeException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(entity);
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onCompleted() {
            }
        };
        subscriber.add(reply);
        return ApiClient.getInstance().postRequest(route, params, String.class, reply);
    }

    /** The reply's data as cls (the whole reply if cls is null or String). */
    private <T> OpenCmsClient post(String route, Params params, final Class<T> cls, final Subscriber<T> subscriber) {
        final ParseEntityFuncNoModule<T> parse = new ParseEntityFuncNoModule<>(cls);
        return send(route, params, new Func1<String, T>() {
            @Override
            public T call(String json) {
                return parse.call(json);
            }
        }, subscriber);
    }

    /** The reply's data, a JSON array, as a list of cls. */
    private <T> OpenCmsClient postList(String route, Params params, final Class<T> cls, final CmsListSubscriber<T> subscriber) {
        return send(route, params, new Func1<String, List<T>>() {
            @Override
            public List<T> call(String json) {
                BaseEntity entity = FastJsonTools.createJsonBean(json, BaseEntity.class);
                if (entity == null || !entity.isState()) {
                    throw new CmsException(json, new Throwable(entity == null ? null : entity.getError()));
                }
                return entity.getData() == null ? null : FastJsonTools.createJsonToListBean(entity.getData(), cls);
            }
        }, subscriber);
    }

    /** A request nobody waits on (statistics, logs). */
    private OpenCmsClient postSilently(String route, Params params) {
        return ApiClient.getInstance().postRequest(route, params, String.class, new Subscriber<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /** The time stamps of cached list requests; cleared when the area site changes. */
    public void clearCacheTimePrefs() {
    }

    public <T> OpenCmsClient requestAppStartTj(String type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("type", type);
        return post("stat/appstart", params, cls, subscriber);
    }

    /** The home's first-level menus of the current site, each with its submenu (SplashMenuEntity). */
    public <T> OpenCmsClient requestMenuList(Class<T> cls, Subscriber<T> subscriber) {
        return post("menu/list", params(), cls, subscriber);
    }

    /** The current site's start configuration (SplashStartEntity): launch ads, login logo, domains and app keys. */
    public <T> OpenCmsClient requestStartConfig(Class<T> cls, Subscriber<T> subscriber) {
        return post("app/start", params(), cls, subscriber);
    }

    /** Calls the statistics URL a reply named (e.g. a live like's staturl). */
    public OpenCmsClient requestStartTJ(String url) {
        return postSilently(url, params());
    }

    // ---- Content and lists

    public <T> OpenCmsClient requestArticleContentData(String contentId, String siteId, String areas, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("areas", areas);
        return post("content/article", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestVideoContentData(String contentId, String siteId, String areas, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("areas", areas);
        return post("content/video", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestGalleryData(String contentId, String siteId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        return post("content/gallery", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestContentId(String infoId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("infoid", infoId);
        return post("content/contentid", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewsListData(int templates, String menuId, int type, int page, String siteId, String slideId, String contentId, String shareSiteId, String memberId, String areas, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("templates", templates);
        params.put("menuid", menuId);
        params.put("type", type);
        params.put("page", page);
        params.put("siteid", siteId);
        params.put("slideid", slideId);
        params.put("contentid", contentId);
        params.put("sharesiteid", shareSiteId);
        params.put("memberid", memberId);
        params.put("areas", areas);
        return post("news/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewsLocalListData(String menuId, int page, int pageSize, String siteId, String slideId, String contentId, String startDate, String endDate, String keyword, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("menuid", menuId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("siteid", siteId);
        params.put("slideid", slideId);
        params.put("contentid", contentId);
        params.put("startdate", startDate);
        params.put("enddate", endDate);
        params.put("keyword", keyword);
        return post("news/locallist", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPersonalData(String memberId, String areas, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("areas", areas);
        return post("news/personal", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPoliticsList(String contentId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("news/politics", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestSpecialListData(String contentId, String siteId, String tagId, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("tagid", tagId);
        params.put("page", page);
        return post("special/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestSpecialListData3(String contentId, String siteId, String tagId, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("tagid", tagId);
        params.put("page", page);
        return post("special/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient reqeustTiktokList(String siteId, String menuId, String contentId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("siteid", siteId);
        params.put("menuid", menuId);
        params.put("contentid", contentId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("video/tiktok", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestCategoryVideoList(String contentId, String categoryId, String siteId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("categoryid", categoryId);
        params.put("siteid", siteId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("video/category", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestRalroFenConfig(String menuId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("menuid", menuId);
        return post("ralrofen/config", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestWeChatContentList(String weChatId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("wechatid", weChatId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("wechat/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestWeiBoContentList(String weiboId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("weiboid", weiboId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("weibo/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestWeiBoVideoUrl(String contentId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        return post("weibo/video", params, cls, subscriber);
    }

    // ---- Statistics

    /** Nobody waits on the reply. */
    public OpenCmsClient requestTjWithSid(String contentId, int appId, String siteId, String type) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("appid", appId);
        params.put("siteid", siteId);
        params.put("type", type);
        return postSilently("stat/content", params);
    }

    /** Nobody waits on the reply. */
    public OpenCmsClient requestPosterTj(int posterId, String type) {
        Params params = params();
        params.put("poster_id", posterId);
        params.put("type", type);
        return postSilently("stat/poster", params);
    }

    // ---- Comments

    public <T> OpenCmsClient requestTopicComments(String contentId, String siteId, int page, int pageSize, int appId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("appid", appId);
        return post("comment/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestMyComments(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("comment/mine", params, cls, subscriber);
    }

    public <T> OpenCmsClient sendComment(String content, String siteId, int appId, long replyId, String shareSiteId, String contentId, String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("content", content);
        params.put("siteid", siteId);
        params.put("appid", appId);
        params.put("replyid", replyId);
        params.put("sharesiteid", shareSiteId);
        params.put("contentid", contentId);
        return post("comment/add", params, cls, subscriber);
    }

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient requestCommentSupport(long commentId, String memberId, Subscriber<T> subscriber) {
        Params params = params();
        params.put("commentid", commentId);
        params.put("memberid", memberId);
        return post("comment/support", params, null, subscriber);
    }

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient requestCommentReport(String memberId, long commentId, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("commentid", commentId);
        return post("comment/report", params, null, subscriber);
    }

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient requestDeleteComment(String memberId, String commentId, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("commentid", commentId);
        return post("comment/delete", params, null, subscriber);
    }

    public <T> OpenCmsClient isContainSensitiveWord(String content, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("content", content);
        return post("sensitive/check", params, cls, subscriber);
    }

    // ---- Collections

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient addCollectData(String data, String memberId, Subscriber<T> subscriber) {
        Params params = params();
        params.put("data", data);
        params.put("memberid", memberId);
        return post("collect/add", params, null, subscriber);
    }

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient cancelCollected(String contentId, String siteId, int modelId, String memberId, String table, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("modelid", modelId);
        params.put("memberid", memberId);
        params.put("table", table);
        return post("collect/cancel", params, null, subscriber);
    }

    public <T> OpenCmsClient isCollected(String contentId, String siteId, int modelId, String memberId, String table, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("modelid", modelId);
        params.put("memberid", memberId);
        params.put("table", table);
        return post("collect/check", params, cls, subscriber);
    }

    public <T> OpenCmsClient myCollections(String siteId, String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("siteid", siteId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("collect/list", params, cls, subscriber);
    }

    // ---- Member, sign-in, points, tasks

    public <T> OpenCmsClient areaSiteInfo(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("site/list", params, cls, subscriber);
    }

    /** Signs a member in with account (mobile or name) and password; the reply is the member's account. */
    public <T> OpenCmsClient requestLogin(String account, String password, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("account", account);
        params.put("password", password);
        return post("member/login", params, cls, subscriber);
    }

    public <T> OpenCmsClient loginOut(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("member/logout", params, cls, subscriber);
    }

    public <T> OpenCmsClient socialLogin(String platform, String nickname, String openId, String token, String gender, String avatar, String address, String unionId, String expires, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("platform", platform);
        params.put("nickname", nickname);
        params.put("openid", openId);
        params.put("token", token);
        params.put("gender", gender);
        params.put("avatar", avatar);
        params.put("address", address);
        params.put("unionid", unionId);
        params.put("expires", expires);
        return post("member/sociallogin", params, cls, subscriber);
    }

    /** Sends a text message with a check code to the mobile number. */
    public <T> OpenCmsClient sendMobileCode(String mobile, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("mobile", mobile);
        return post("member/mobilecode", params, cls, subscriber);
    }

    /** Binds a checked mobile number to a member, or to a social account (platform, openId); the reply is the member's account. */
    public <T> OpenCmsClient boundMobile(String memberId, String mobile, String code, String platform, String openId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("platform", platform);
        params.put("openid", openId);
        return post("member/bindmobile", params, cls, subscriber);
    }

    public <T> OpenCmsClient getLoginToken(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("member/logintoken", params, cls, subscriber);
    }

    public <T> OpenCmsClient loginToCloud(String memberId, String pubKey, String iv, String cookie, String token, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("pubkey", pubKey);
        params.put("iv", iv);
        params.put("cookie", cookie);
        params.put("token", token);
        return post("member/cloudlogin", params, cls, subscriber);
    }

    public <T> OpenCmsClient bindCloudAccount(String memberId, String token, String account, String password, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("token", token);
        params.put("account", account);
        params.put("password", password);
        return post("member/cloudbind", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestSysMsgData(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("sysmsg/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestMemberIntegral(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("member/integral", params, cls, subscriber);
    }

    /** Nobody waits on the reply. */
    public OpenCmsClient memberEarnIntegral(String type, String memberId, int taskId, String contentId, int appId, String siteId, long duration) {
        Params params = params();
        params.put("type", type);
        params.put("memberid", memberId);
        params.put("taskid", taskId);
        params.put("contentid", contentId);
        params.put("appid", appId);
        params.put("siteid", siteId);
        params.put("duration", duration);
        return postSilently("integral/earn", params);
    }

    public <T> OpenCmsClient requestIntegarlGoodsDetail(String goodsId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("goodsid", goodsId);
        return post("integral/goods", params, cls, subscriber);
    }

    /** The points mall's goods, page by page; the reply's data is a JSON array. */
    public <T> OpenCmsClient requestIntegarlGoodsList(int page, int pageSize, Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        params.put("page", page);
        params.put("pagesize", pageSize);
        return postList("integral/goodslist", params, cls, subscriber);
    }

    public <T> OpenCmsClient integarlGoodsCanExchange(String memberId, String goodsId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("goodsid", goodsId);
        return post("integral/canexchange", params, cls, subscriber);
    }

    /** Exchanges the member's points for the goods, sent to the name, phone and address given (GoodDetailAdressActivity). */
    public <T> OpenCmsClient exchangeIntegarlGoods(String memberId, String goodsId, int isLimit, int type, String name, String phone, String address, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("goodsid", goodsId);
        params.put("islimit", isLimit);
        params.put("type", type);
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        return post("integral/exchange", params, cls, subscriber);
    }

    /** The reply's data is a JSON array: the subscriber gets a list. */
    public <T> OpenCmsClient requestMyLevelSetting(Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        return postList("level/setting", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestMyLevel(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("level/mine", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestTask(String memberId, int type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("type", type);
        return post("task/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient memberUnit(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("member/unit", params, cls, subscriber);
    }

    public <T> OpenCmsClient memberUnitJoin(String memberId, String unitId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("unitid", unitId);
        return post("member/unitjoin", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestActivityApply(String memberId, int type, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("type", type);
        params.put("page", page);
        return post("activity/apply", params, cls, subscriber);
    }

    // ---- Live

    public <T> OpenCmsClient getGdyToken(String memberId, String url, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("url", url);
        return post("live/gdytoken", params, cls, subscriber);
    }

    public <T> OpenCmsClient liveDigg(String siteId, String channelId, int liveId, String memberId, String entityId, boolean digg, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("siteid", siteId);
        params.put("channelid", channelId);
        params.put("liveid", liveId);
        params.put("memberid", memberId);
        params.put("entityid", entityId);
        params.put("digg", digg);
        return post("live/digg", params, cls, subscriber);
    }

    /** A live studio's entries, newest first (DetailLiveActivity). */
    public <T> OpenCmsClient requestLiveStudioList(String contentId, String siteId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        params.put("liveid", contentId);
        params.put("siteid", siteId);
        return postList("live/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestLiveShoppingDetail(String contentId, String siteId, String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("memberid", memberId);
        return post("liveshop/detail", params, cls, subscriber);
    }

    public <T> OpenCmsClient zanLive(String contentId, String siteId, String memberId, String type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("memberid", memberId);
        params.put("type", type);
        return post("liveshop/zan", params, cls, subscriber);
    }

    /** Nobody waits on the reply. */
    public OpenCmsClient shareLive(String contentId) {
        Params params = params();
        params.put("contentid", contentId);
        return postSilently("liveshop/share", params);
    }

    /** Nobody waits on the reply (cls is the type the caller names for it). */
    public <T> OpenCmsClient postLiveLog(String contentId, String siteId, long duration, Class<T> cls) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("duration", duration);
        return postSilently("liveshop/log", params);
    }

    public <T> OpenCmsClient requestLiveGoodsList(String contentId, String siteId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("siteid", siteId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("liveshop/goods", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestLiveCommentList(String contentId, String memberId, int sort, long lastPublished, String siteId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("memberid", memberId);
        params.put("sort", sort);
        params.put("lastpublished", lastPublished);
        params.put("siteid", siteId);
        return post("liveshop/comments", params, cls, subscriber);
    }

    public <T> OpenCmsClient addLiveComment(String liveId, String memberId, String replyId, String shareSiteId, String content, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", liveId);
        params.put("memberid", memberId);
        params.put("replyid", replyId);
        params.put("sharesiteid", shareSiteId);
        params.put("content", content);
        return post("liveshop/addcomment", params, cls, subscriber);
    }

    /** A stream menu's TV and radio channels, each with the programme it plays now (StreamFragment). */
    public <T> OpenCmsClient requestTvBroadcastList(int menuId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        params.put("menuid", menuId);
        return postList("tv/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestTvBroadcastProgramList(int channelId, long startTime, long endTime, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("channelid", channelId);
        params.put("starttime", startTime);
        params.put("endtime", endTime);
        return post("tv/programs", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestTvBroadcastControlUrl(int id, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("id", id);
        return post("tv/control", params, cls, subscriber);
    }

    // ---- Tip-offs

    public <T> OpenCmsClient requestBrokeData(int page, int pageSize, String menuId, String memberId, boolean mine, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("menuid", menuId);
        params.put("memberid", memberId);
        params.put("mine", mine);
        return post("broke/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestBrokeBrand(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("broke/menu", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestBrokeSettingData(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("broke/setting", params, cls, subscriber);
    }

    /** files: the uploaded attachments (JSON list of BrokeDataInfoEntity), as sendConsult sends them. */
    public <T> OpenCmsClient sendReport(String title, String name, String idCard, String phone, String facts, String appeal, String reason, String memberId, String address, String longitude, String latitude, String anonymous, String productCode, String categoryId, String productName, String files, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("title", title);
        params.put("name", name);
        params.put("idcard", idCard);
        params.put("phone", phone);
        params.put("facts", facts);
        params.put("appeal", appeal);
        params.put("reason", reason);
        params.put("memberid", memberId);
        params.put("address", address);
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("anonymous", anonymous);
        params.put("productcode", productCode);
        params.put("categoryid", categoryId);
        params.put("productname", productName);
        params.put("files", files);
        return post("broke/report", params, cls, subscriber);
    }

    // ---- Ask politics (consult)

    public <T> OpenCmsClient requestConsultStartData(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/start", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultSettingData(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/setting", params, cls, subscriber);
    }

    public <T> OpenCmsClient getAskCategory(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/category", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestAllAskCitylist(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/cities", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestBureausCitylist(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/bureaus", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultMainAreaList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/mainarea", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultMainList(int category, String order, int pageSize, int page, int areaId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("category", category);
        params.put("order", order);
        params.put("pagesize", pageSize);
        params.put("page", page);
        params.put("areaid", areaId);
        return post("consult/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultSearchList(int pageSize, int page, String keyword, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("pagesize", pageSize);
        params.put("page", page);
        params.put("keyword", keyword);
        return post("consult/search", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultRankList(int mainCategory, int localCategory, int category, int areaId, int level, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("maincategory", mainCategory);
        params.put("localcategory", localCategory);
        params.put("category", category);
        params.put("areaid", areaId);
        params.put("level", level);
        return post("consult/rankstat", params, cls, subscriber);
    }

    /** The reply's data is a JSON array: the subscriber gets a list. */
    public <T> OpenCmsClient requestConsultRankData(int mainCategory, int localCategory, int category, int areaId, int level, Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        params.put("maincategory", mainCategory);
        params.put("localcategory", localCategory);
        params.put("category", category);
        params.put("areaid", areaId);
        params.put("level", level);
        return postList("consult/rank", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultMyQuestion(String memberId, int pageSize, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("pagesize", pageSize);
        params.put("page", page);
        return post("consult/mine", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultMyAttentionList(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("consult/attention", params, cls, subscriber);
    }

    /** The subscriber gets the reply's whole JSON. */
    public <T> OpenCmsClient requestAssetmentConsult(int satisfaction, int solve, int attitude, String target, Subscriber<T> subscriber) {
        Params params = params();
        params.put("satisfaction", satisfaction);
        params.put("solve", solve);
        params.put("attitude", attitude);
        params.put("target", target);
        return post("consult/assess", params, null, subscriber);
    }

    public <T> OpenCmsClient requestConsultAreaList(int parentId, int level, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("parentid", parentId);
        params.put("level", level);
        return post("consult/arealist", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultGroupType(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/grouptype", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultGroupList(int provinceId, int cityId, int areaId, String typeId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("provinceid", provinceId);
        params.put("cityid", cityId);
        params.put("areaid", areaId);
        params.put("typeid", typeId);
        return post("consult/groups", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestOldConsultGroupList(int type, int groupId, int areaId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("type", type);
        params.put("groupid", groupId);
        params.put("areaid", areaId);
        return post("consult/oldgroups", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultGovernmentDetail(String groupId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("groupid", groupId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("consult/groupdetail", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultMediaList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/media", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultQuestionAreaList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/questionarea", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestConsultQuestionTypeList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("consult/questiontype", params, cls, subscriber);
    }

    public <T> OpenCmsClient sendConsult(String title, String content, String memberId, int anonymous, String files, String userName, String phone, String areaIds, int typeId, String address, int secede, String groupId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("title", title);
        params.put("content", content);
        params.put("memberid", memberId);
        params.put("anonymous", anonymous);
        params.put("files", files);
        params.put("username", userName);
        params.put("phone", phone);
        params.put("areaids", areaIds);
        params.put("typeid", typeId);
        params.put("address", address);
        params.put("secede", secede);
        params.put("groupid", groupId);
        return post("consult/add", params, cls, subscriber);
    }

    public <T> OpenCmsClient sendConsult(String title, String content, String memberId, int anonymous, String files, String userName, String phone, String areaIds, int typeId, String address, int secede, String groupId, String pid, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("title", title);
        params.put("content", content);
        params.put("memberid", memberId);
        params.put("anonymous", anonymous);
        params.put("files", files);
        params.put("username", userName);
        params.put("phone", phone);
        params.put("areaids", areaIds);
        params.put("typeid", typeId);
        params.put("address", address);
        params.put("secede", secede);
        params.put("groupid", groupId);
        params.put("pid", pid);
        return post("consult/add", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestAskDetails(String askKey, String answerId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("askkey", askKey);
        params.put("answerid", answerId);
        return post("consult/detail", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestAppZan(String askKey, int id, int type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("askkey", askKey);
        params.put("id", id);
        params.put("type", type);
        return post("consult/zan", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestAppraise(String askKey, int id, int score, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("askkey", askKey);
        params.put("id", id);
        params.put("score", score);
        return post("consult/appraise", params, cls, subscriber);
    }

    public <T> OpenCmsClient politicsNoticeList(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("consult/notice/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient politicsNoticeRead(String memberId, String id, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("id", id);
        return post("consult/notice/read", params, cls, subscriber);
    }

    // ---- Political official accounts (POA)

    public <T> OpenCmsClient requestPOAConsultList(int category, String order, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("category", category);
        params.put("order", order);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/consult/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAConsultList(String accountId, int category, String order, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("accountid", accountId);
        params.put("category", category);
        params.put("order", order);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/consult/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAMyConsultList(String memberId, boolean answered, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("answered", answered);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/consult/mine", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestMyConsultPOAList(String accountId, String memberId, boolean answered, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("accountid", accountId);
        params.put("memberid", memberId);
        params.put("answered", answered);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/consult/account", params, cls, subscriber);
    }

    public <T> OpenCmsClient sendPOA(String title, String content, String memberId, int anonymous, String files, String userName, String phone, String areaIds, int typeId, String address, int secede, String groupId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("title", title);
        params.put("content", content);
        params.put("memberid", memberId);
        params.put("anonymous", anonymous);
        params.put("files", files);
        params.put("username", userName);
        params.put("phone", phone);
        params.put("areaids", areaIds);
        params.put("typeid", typeId);
        params.put("address", address);
        params.put("secede", secede);
        params.put("groupid", groupId);
        return post("poa/consult/add", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAFaqList(int accountId, String memberId, String userId, int status, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("accountid", accountId);
        params.put("memberid", memberId);
        params.put("userid", userId);
        params.put("status", status);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/faq/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient deletePOAFaq(String memberId, String faqId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("faqid", faqId);
        return post("poa/faq/delete", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAConsultSearchResultInformation(String memberId, String keyword, int pageSize, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("keyword", keyword);
        params.put("pagesize", pageSize);
        params.put("page", page);
        return post("poa/search/info", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAConsultSearchResultPolitics(String memberId, String keyword, int pageSize, int page, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("keyword", keyword);
        params.put("pagesize", pageSize);
        params.put("page", page);
        return post("poa/search/consult", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAInfoList(String memberId, int contentType, String keyword, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("contenttype", contentType);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("poa/info/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAAreaList(int parentId, int level, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("parentid", parentId);
        params.put("level", level);
        return post("poa/arealist", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAGroupList(int type, int groupId, int areaId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("type", type);
        params.put("groupid", groupId);
        params.put("areaid", areaId);
        return post("poa/groups", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAQuestionAreaList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("poa/questionarea", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestPOAQuestionTypeList(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("poa/questiontype", params, cls, subscriber);
    }

    /** A POA consult's detail as the rows POAConsultDetailActivity lists (question, replies, ratings), for the member. */
    public <T> OpenCmsClient requestPOAConsultDetail(String contentId, String memberId, Class<T> cls, CmsListSubscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        params.put("memberid", memberId);
        return postList("poa/consult/detail", params, cls, subscriber);
    }

    /** A POA information's article (POANewsDetailActivity). */
    public <T> OpenCmsClient requestPOAInfoDetail(String contentId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("contentid", contentId);
        return post("poa/info/detail", params, cls, subscriber);
    }

    // ---- Official accounts (OA) and Changjianghao (CJH)

    public <T> OpenCmsClient requestOAHomePage(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("oa/home", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestOAPersonalPage(String memberId, int page, int pageSize, String accountId, String categoryId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("accountid", accountId);
        params.put("categoryid", categoryId);
        return post("oa/account", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestOAFaqList(String accountId, String memberId, String userId, int status, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("accountid", accountId);
        params.put("memberid", memberId);
        params.put("userid", userId);
        params.put("status", status);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("oa/faq/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient deleteOAFaq(String memberId, String faqId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("faqid", faqId);
        return post("oa/faq/delete", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestOAFaqDetail(String faqId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("faqid", faqId);
        return post("oa/faq/detail", params, cls, subscriber);
    }

    public <T> OpenCmsClient subscribeOA(String memberId, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("accountid", accountId);
        return post("oa/subscribe", params, cls, subscriber);
    }

    public <T> OpenCmsClient unsubscribeOA(String memberId, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("accountid", accountId);
        return post("oa/unsubscribe", params, cls, subscriber);
    }

    /** The accounts the member follows, page by page. */
    public <T> OpenCmsClient requestOAMySubscribeList(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("oa/mysubscribe", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewOAHomePage(String memberId, int page, int pageSize, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        return post("cjh/home", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewSlide(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("cjh/slide", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewOASubscribeList(String memberId, int page, int pageSize, String areaId, String type, String keyword, String city, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("areaid", areaId);
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("city", city);
        return post("cjh/list", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestSameCityList(String level, String memberId, int page, int pageSize, String type, String keyword, String cityName, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("level", level);
        params.put("memberid", memberId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("cityname", cityName);
        return post("cjh/samecity", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestNewCitylist(int level, int parentId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("level", level);
        params.put("parentid", parentId);
        return post("cjh/cities", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestAllHotlist(String platformId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("platformid", platformId);
        return post("cjh/hotlist", params, cls, subscriber);
    }

    public <T> OpenCmsClient postRank(String memberId, String platformId, String status, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("platformid", platformId);
        params.put("status", status);
        params.put("accountid", accountId);
        return post("cjh/rank", params, cls, subscriber);
    }

    public <T> OpenCmsClient postShare(String memberId, String platformId, String status, String accountId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("platformid", platformId);
        params.put("status", status);
        params.put("accountid", accountId);
        return post("cjh/share", params, cls, subscriber);
    }

    // ---- Veterans (RongJun)

    public <T> OpenCmsClient requestRongJunCommon(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("rongjun/common", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunSetting(Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        return post("rongjun/setting", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunQRCode(String memberId, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        return post("rongjun/qrcode", params, cls, subscriber);
    }

    public <T> OpenCmsClient requestRongJunSubmit(String memberId, String name, String idNumber, String birthday, String gender, String enlistedTime, String retirementTime, String phone, String district, String address, String oneImage, String twoImage, String retiredCardImage, String personAttr, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("memberid", memberId);
        params.put("name", name);
        params.put("idnumber", idNumber);
        params.put("birthday", birthday);
        params.put("gender", gender);
        params.put("enlistedtime", enlistedTime);
        params.put("retirementtime", retirementTime);
        params.put("phone", phone);
        params.put("district", district);
        params.put("address", address);
        params.put("image1", oneImage);
        params.put("image2", twoImage);
        params.put("retiredcardimage", retiredCardImage);
        params.put("personattr", personAttr);
        return post("rongjun/submit", params, cls, subscriber);
    }

    // ---- Uploads

    public <T> OpenCmsClient getVmsFileId(String fileName, String type, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("filename", fileName);
        params.put("file_type", type);
        return post("upload/unique", params, cls, subscriber);
    }

    public <T> OpenCmsClient uploadQuery(String id, Class<T> cls, Subscriber<T> subscriber) {
        Params params = params();
        params.put("id", id);
        return post("upload/query", params, cls, subscriber);
    }

    /** Uploads a whole file (pictures): reply {"state":true,"data":{"common":{file entity}}}. */
    public <T> OpenCmsClient uploadFile(String type, String path, int version, Class<T> cls, UploadSubscriber<T> subscriber) {
        Params params = params();
        params.put("file_type", type);
        params.put("version", version);
        params.put("modules", "common");
        File file = new File(path);
        return upload("upload", params, file.getName(), fileBody(file), cls, subscriber);
    }

    /** Uploads the veterans' certification pictures to the module's store. */
    public <T> OpenCmsClient uploadRongJunFile(String type, String path, int version, int moduleId, Class<T> cls, UploadSubscriber<T> subscriber) {
        Params params = params();
        params.put("file_type", type);
        params.put("version", version);
        params.put("modules", "common:" + moduleId);
        File file = new File(path);
        return upload("upload", params, file.getName(), fileBody(file), cls, subscriber);
    }

    /**
     * Uploads one chunk (readLength bytes from offset) of a large file under the unique id getVmsFileId gave;
     * the reply to the last chunk carries the file entity.
     */
    public <T> OpenCmsClient uploadFile(String type, String path, int version, String unique, long fileSize, long offset,
                                        String fileName, String suffix, int readLength, int moduleId,
                                        Class<T> cls, UploadSubscriber<T> subscriber) {
        Params params = params();
        params.put("file_type", type);
        params.put("version", version);
        params.put("unique", unique);
        params.put("filesize", fileSize);
        params.put("offset", offset);
        params.put("filename", fileName);
        params.put("suffix", suffix);
        params.put("length", readLength);
        params.put("modules", "common:" + moduleId);
        byte[] chunk;
        try {
            chunk = readChunk(path, offset, readLength);
        } catch (IOException e) {
            subscriber.onError(e);
            return new OpenCmsClient(null);
        }
        String name = suffix == null || suffix.isEmpty() ? fileName : fileName + "." + suffix;
        return upload("upload/chunk", params, name, RequestBody.create(MediaType.parse("application/octet-stream"), chunk), cls, subscriber);
    }

    /** Downloads url (absolute, or a route of the base URL) to path; the subscriber gets the path. */
    public OpenCmsClient download(String url, final String path, Subscriber<? super String> subscriber) {
        Subscription subscription = fileService().download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody body) {
                        try {
                            writeFile(body, new File(path));
                        } catch (IOException e) {
                            throw new RuntimeException(e.getMessage(), e);
                        } finally {
                            body.close();
                        }
                        return path;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    private <T> OpenCmsClient upload(String route, Params params, String fileName, RequestBody body,
                                     final Class<T> cls, final UploadSubscriber<T> subscriber) {
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(MediaType.parse("text/plain"), entry.getValue()));
        }
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", fileName, new ProgressBody(body, subscriber));
        Subscription subscription = fileService().postFile(route, parts, file)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, T>() {
                    @Override
                    public T call(ResponseBody body) {
                        String json;
                        try {
                            json = body.string();
                        } catch (IOException e) {
                            throw new RuntimeException(e.getMessage(), e);
                        } finally {
                            body.close();
                        }
                        BaseResultEntity entity = FastJsonTools.createJsonBean(json, BaseResultEntity.class);
                        if (entity == null || !entity.isState()) {
                            throw new CmsException(json, new Throwable(entity == null ? null : entity.getError()));
                        }
                        if (entity.getData() == null || entity.getData().getCommon() == null) {
                            return null;
                        }
                        return FastJsonTools.createJsonBean(entity.getData().getCommon(), cls);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        return new OpenCmsClient(subscription);
    }

    /** Retrofit for files, on the base URL ApiClient uses (made again if the setting changed). */
    private synchronized ApiService fileService() {
        String url = System.getProperty("cms.api.url", DEFAULT_API_URL);
        if (fileService == null || !url.equals(fileServiceUrl)) {
            fileService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(fileClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            fileServiceUrl = url;
        }
        return fileService;
    }

    private static RequestBody fileBody(File file) {
        return RequestBody.create(MediaType.parse("application/octet-stream"), file);
    }

    private static byte[] readChunk(String path, long offset, int length) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            byte[] bytes = new byte[length];
            file.seek(offset);
            file.readFully(bytes);
            return bytes;
        } finally {
            file.close();
        }
    }

    private static void writeFile(ResponseBody body, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
        }
    }

    /** A request body that tells the upload's subscriber, on the main thread, how many bytes went out. */
    private static class ProgressBody extends RequestBody {

        private final RequestBody body;
        private final UploadSubscriber<?> subscriber;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ProgressBody(RequestBody body, UploadSubscriber<?> subscriber) {
            this.body = body;
            this.subscriber = subscriber;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onLoading(current, total);
                            }
                        }
                    });
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            buffered.flush();
        }
    }
}
