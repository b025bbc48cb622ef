package app.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.playerserivce.EBMediaServiceEntity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.VideoEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.utils.Logger2;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.Logger;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.zt.player.R;

import callbacks.RefreshCallback;
import app.comment.DeepLinkHelper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning about inner Handlers is suppressed here. The handler actually used is the
 * static JsHandler, which keeps only a weak reference back to this object.
 */
@SuppressLint("HandlerLeak")
public class JsBridge {
    /**
     * The item the page belongs to. Its appid is used for sharing, its page source and root menu
     * id are copied into screens opened from the page, and it is passed whole to photo preview.
     */
    private NewItem currentItem;

    /**
     * Passed to photo preview. It stays 0 until setColumnId is called.
     */
    private int columnId;
    /**
     * True only between showProgress adding the bar and hideProgress removing it, so that a 200
     * message with no upload in progress leaves the view tree alone.
     */
    private boolean loading;

    private Activity activity;
    private CmsWebView webView;
    private ProgressBar progressBar;

    /**
     * One helper per family of page actions, each built once in init and never replaced. The
     * helpers that receive the handler can post messages back into dispatchMessage.
     */
    private ShareHelper shareBridge;
    private LinkOpener linkBridge;
    private LocationBridge locationBridge;
    private DeviceBridge deviceBridge;
    private NetworkBridge networkBridge;
    private ScanBridge qrcodeBridge;
    private PhotoBridge photoBridge;
    private AudioBridge audioRecordBridge;
    private VideoPicker videoBridge;
    private ShakeBridge shakeBridge;
    private UploadStatusQuery transBridge;
    private NavBridge pushBridge;
    private JsAccountBridge accountBridge;

    /**
     * Shared with the helpers. It is bound to the looper of the thread that constructs this
     * object, so dispatchMessage and the web view calls in it run on that thread.
     */
    public Handler handler;

    /**
     * currentItem starts as an empty NewItem rather than null, so sharing and preview can read
     * from it before setCurrentItem is called.
     */
    public JsBridge(Activity activity, CmsWebView webView) {
        currentItem = new NewItem();
        init(activity, webView);
    }

    /**
     * The raw ArrayList cast needs the unchecked suppression. Messages 202–204 come from
     * onActivityResult, and 200 is the completion message that reports back to the page.
     */
    @SuppressWarnings("unchecked")
    private void dispatchMessage(Message msg) {
        // The API version is read again for each message and passed to every upload helper.
        int apiVer = TemplateManager.getApiVersion(activity);
        switch (msg.what) {
            case 202:
                showProgress();
                // Each upload case shows the progress bar first and hands it to the helper, which
                // moves it as the upload advances.
                photoBridge.uploadPhotos((ArrayList) msg.obj, progressBar, apiVer);
                break;
            case 204:
                showProgress();
                videoBridge.uploadVideo((VideoEntity) msg.obj, progressBar, apiVer);
                break;
            case 203:
                showProgress();
                // arg1 carries the recording length in seconds that onActivityResult copied from
                // the "time" extra.
                audioRecordBridge.uploadAudio((String) msg.obj, msg.arg1, progressBar, apiVer);
                break;
            case 200:
                hideProgress();
                // msg.obj is inserted into the script as-is, so it must already be a valid
                // JavaScript argument, for example a JSON object literal.
                webView.loadUrl("javascript:mediaCloudCallback(" + msg.obj + ")");
                // The cast expects the 200 message to carry a String.
                Logger.i((String) msg.obj);
                break;
        }
    }

    private void init(Activity activity, CmsWebView webView) {
        this.webView = webView;
        this.activity = activity;
        // The handler must exist before the helpers are built, because most of them are given it
        // in their constructors.
        this.handler = new JsHandler(this);
        // A horizontal bar with a maximum of 100, so the progress values set on it are
        // percentages. Its AbsoluteLayout params give it the full width, a height of DIMEN_3DP,
        // and a position at x = 0, y = 0 inside the web view.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.DIMEN_3DP), 0, 0));
        progressBar.setProgressDrawable(activity.getResources().getDrawable(com.cj.yun.yunyang.R.drawable.webview_progressbar_bg));
        progressBar.setMax(100);

        accountBridge = new JsAccountBridge(activity, handler);
        linkBridge = new LinkOpener(activity);
        shareBridge = new ShareHelper(activity);
        locationBridge = new LocationBridge(activity, handler);
        deviceBridge = new DeviceBridge(activity, handler);
        networkBridge = new NetworkBridge(activity, handler);
        qrcodeBridge = new ScanBridge(activity);
        photoBridge = new PhotoBridge(activity, handler);
        audioRecordBridge = new AudioBridge(activity, handler);
        videoBridge = new VideoPicker(activity, handler);
        shakeBridge = new ShakeBridge(activity, handler);
        transBridge = new UploadStatusQuery(activity, handler);
        pushBridge = new NavBridge(activity, handler);
        // Starts the media player service as soon as the bridge exists. Audio URLs from
        // "postAudioUrl" are later sent to it over EventBus.
        activity.startService(new android.content.Intent(activity, com.drabetro.cloud.cjy.playerserivce.MediaPlayerService.class));
    }

    /**
     * Parse URL, 执行JS的本地功能响应
     */
    public boolean handleUrl(String url) {
        // The URL is decoded before anything is split, so percent-encoded JSON arrives readable.
        // If decoding throws, url keeps its undecoded value and processing goes on.
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(url)) return false;

        // Any other scheme returns false. Within the scheme, true means a branch took the action.
        // A branch that falls through, because of a bad argument or a failed parse, reaches the
        // return false at the end.
        if (url.startsWith("cloudjs://")) {
            String action = url.replace("cloudjs://", "");

            if (StringUtils.isEmpty(action)) return false;
            // Matching uses startsWith, in this order, so the first prefix that fits decides the
            // action. Anything after the name, such as "?params=…", is ignored by the branches
            // that take no argument.
            if (action.startsWith("userGetInfo")) {
                accountBridge.getUserInfo();
                return true;
            } else if (action.startsWith("userLogin")) {
                accountBridge.login(false);
                return true;
            } else if (action.startsWith("linkOpen")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    return openLink(joinParams(actions));
                }
            } else if (action.startsWith("sharePanel")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    // The appid comes from currentItem, not from the page's JSON.
                    return share(joinParams(actions), currentItem.getAppid());
                }
            } else if (action.startsWith("locationGetInfo")) {
                locationBridge.sendLocation();
                return true;
            } else if (action.startsWith("locationMap")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    return openMap(joinParams(actions));
                }
            } else if (action.startsWith("deviceGetInfo")) {
                deviceBridge.sendDeviceInfo();
                return true;
            } else if (action.startsWith("networkGetInfo")) {
                networkBridge.sendNetworkInfo();
                return true;
            } else if (action.startsWith("qrcodeScan")) {
                qrcodeBridge.openScanner();
                return true;
            } else if (action.startsWith("photoSelect")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    return selectPhotos(joinParams(actions));
                }
            } else if (action.startsWith("photoPreview")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    return previewPhotos(joinParams(actions), currentItem);
                }
            } else if (action.startsWith("audioRecord")) {
                audioRecordBridge.startAudioRecord();
                return true;
            } else if (action.startsWith("videoSelect")) {
                videoBridge.pickVideo();
                return true;
            } else if (action.startsWith("shakeEnable")) {
                shakeBridge.toggleShake();
                return true;
            } else if (action.startsWith("transStatusQuery")) {
                String[] actions = action.split("=");
                if (actions.length >= 2) {
                    return queryTransStatus(joinParams(actions));
                }
            } else if (action.startsWith("pushLiveViewController")) {
                // The "push…" branches split on "params=" and need exactly two pieces. If the JSON
                // itself contains "params=", the split yields more pieces and nothing opens.
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String videoid = param.getString("contentid");
                        String title = param.getString("title");
                        String sharestieid = param.getString("sharesiteid");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openLive(videoid, title, sharestieid, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This return is outside the try, so a missing key or malformed JSON is only
                // logged and the URL still counts as handled. The other push branches built the
                // same way behave alike.
                return true;
            } else if (action.startsWith("pushBrokeViewController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        // For this screen the page's "title" value is passed as the identifier.
                        String id = param.getString("title");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openServiceApp(id, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("pushPoliticsViewController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String id = param.getString("title");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openServiceAppAlt(id, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("push2WeiViewController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String id = param.getString("title");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openServiceAppThird(id, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("pushLinkViewController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String id = param.getString("title");
                        String url2 = param.getString("url");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openLink(id, url2, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("pushTvStreamController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String id = param.getString("title");
                        // getInt throws if "sharesiteid" is missing or cannot be read as a number,
                        // and that is caught below.
                        int sharesiteid = param.getInt("sharesiteid");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openStream(id, sharesiteid, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("pushPicDetailController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        // siteid is passed as the first argument and contentid as the second.
                        String id = param.getString("siteid");
                        String title = param.getString("contentid");
                        String page_source = currentItem.getPageSource();
                        pushBridge.openNewsItem(id, title, page_source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (action.startsWith("userGetEncryptInfo")) {
                accountBridge.sendEncryptInfo("userGetEncryptInfo");
                return true;
            } else if (action.startsWith("reLogin")) {
                accountBridge.login(true);
                return true;
            } else if (action.startsWith("openContentView")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        // fastjson maps the JSON onto NewItem. Root menu id and page source are
                        // then overwritten from currentItem, so the opened detail keeps this
                        // page's context. If parsing or opening throws, the branch falls through
                        // to false.
                        NewItem item = FastJsonTools.createJsonBean(actions[1], NewItem.class);
                        if (currentItem != null) {
                            item.setRootMenuId(currentItem.getRootMenuId());
                            item.setPageSource(currentItem.getPageSource());
                        }
                        pushBridge.openNewsDetail(item);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("pushKeywordLinkViewController")) {
                String[] actions = action.split("params=");
                if (actions.length == 2) {
                    try {
                        JSONObject param = new JSONObject(actions[1]);
                        String id = param.getString("keyword");
                        pushBridge.openKeywordNews(id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            //融媒海报分享
            else if (action.startsWith("posterCreate")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        JSONObject jsonObj = new JSONObject(strSplit[1]);
                        String contentId = jsonObj.getString("contentId");
                        String siteId = jsonObj.getString("siteid");
                        pushBridge.shareNews(contentId, siteId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This return sits inside the length check but outside the try, so a JSON
                    // failure still returns true. A wrong split count falls through to false.
                    return true;
                }
            }
            //智慧问政问题征集
            else if (action.startsWith("questionInquire")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        // This branch uses fastjson's JSONObject. getInteger returns an Integer,
                        // and unboxing it into int throws when "dept_id" is missing. The catch
                        // then leaves the result false.
                        com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(strSplit[1]);
                        String name = jsonObj.getString("dept_name");
                        String pid = jsonObj.getString("pid");
                        int id = jsonObj.getInteger("dept_id");
                        pushBridge.openConsult(name, id, pid);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("openMiniProgram")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        // fastjson maps the whole parameter object onto BaseServiceEntity, which
                        // is then passed to shareWechat.
                        BaseServiceEntity baseServiceEntity = FastJsonTools.createJsonBean(strSplit[1], BaseServiceEntity.class);
                        pushBridge.shareWechat(baseServiceEntity);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("downloadPic")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        JSONObject jsonObj = new JSONObject(strSplit[1]);
                        String picPath = jsonObj.getString("picPath");
                        pushBridge.previewImage(picPath);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("nativeGoBackjs")) {
                webView.goBack();
                return true;
            } else if (action.startsWith("closeCurrentPage")) {
                activity.finish();
                return true;
            } else if (action.startsWith("postAudioUrl")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        JSONObject jsonObj = new JSONObject(strSplit[1]);
                        String audioUrl = jsonObj.getString("url");
                        Logger2.debug("MediaPlayerService", "jssdk() : url = " + action);
                        // The URL goes to the player service through EventBus as a prepared event,
                        // not through a direct call.
                        EventBus.getDefault().post(new EBMediaServiceEntity(AudioPlayerType.SERVICE_PREPARED, audioUrl));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("openMenuView")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    MenuEntity menuEntity;
                    try {
                        // fastjson fills a MenuEntity. Any parse or open failure is caught and the
                        // branch falls through to false.
                        menuEntity = FastJsonTools.createJsonBean(strSplit[1], MenuEntity.class);
                        pushBridge.openMenu(menuEntity);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("hideNativeTop")) {
                // Handled only when the hosting activity implements RefreshCallback. Otherwise the
                // URL falls through to false.
                if (activity instanceof RefreshCallback) {
                    ((RefreshCallback) activity).onRefresh();
                    return true;
                }
            } else if (action.startsWith("devicebrightness")) {
                // "setdevicebrightness" starts with "set", so it never matches this prefix. The
                // order of these two branches does not matter.
                deviceBridge.sendBrightness();
                return true;
            } else if (action.startsWith("setdevicebrightness")) {
                String[] strSplit = action.split("params=");
                if (strSplit.length == 2) {
                    try {
                        JSONObject jsonObj = new JSONObject(strSplit[1]);
                        // org.json's getString also returns a number as text, so both "0.5" and
                        // 0.5 reach Float.parseFloat. An empty string or text that is not a number
                        // ends with false.
                        String brightness = jsonObj.getString("brightness");
                        if (!TextUtils.isEmpty(brightness)) {
                            float brightValue = Float.parseFloat(brightness);
                            ActivityUtils.changeAppBrightness(activity, brightValue);
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if (action.startsWith("logout")) {
                // After these two calls the branch still reaches the return false below.
                accountBridge.logout();
            } else if (action.startsWith("editUserProfile")) {
                DeepLinkHelper.openEditAccount(activity);
            }
            return false;
        }
        return false;
    }

    /**
     * The bar is reset to 0 each time and is added only if it has no parent. A second upload
     * started while one is running reuses the bar already shown.
     */
    private void showProgress() {
        if (webView == null) return;
        progressBar.setProgress(0);
        if (progressBar.getParent() == null) {
            webView.addView(progressBar);
        }
        loading = true;
    }

    /**
     * Removal depends on the loading flag, not on whether the bar has a parent.
     */
    private void hideProgress() {
        if (webView == null) return;
        if (loading) {
            webView.removeView(progressBar);
            loading = false;
        }
    }

    /**
     * 拼接JS方法的参数,因为前面url已经做了拆分，如果传回来的JSON串中带有 = 号，会再被拆分。
     * 重新拼接，保证格式正确
     */
    private String joinParams(String[] actions) {
        // actions[0] holds the action name and is dropped. For n pieces, pieces 1..n-1 are joined
        // with "=". With exactly two pieces the result is just actions[1].
        String jsonStr = actions[1];
        //如果>2，代表JSON串里包含=号，需要进行拼接
        for (int i = 0; i < actions.length; i++) {
            if (i > 1) {
                jsonStr += "=" + actions[i];
            }
        }
        return jsonStr;
    }

    /**
     * Needs a JSON object with a "url" key. An empty parameter, bad JSON, or a missing key returns
     * false.
     */
    private boolean openLink(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String url = json.getString("url");
                linkBridge.openUrl(url);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Only "type" is required, and getInt throws without it, which returns false. title, content,
     * image and url each default to "" when absent.
     */
    private boolean share(String param, int appid) {
        boolean flag = false;
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                int type = json.getInt("type");
                String title = "";
                if (json.has("title")) {
                    title = json.getString("title");
                }
                String content = "";
                if (json.has("content")) {
                    content = json.getString("content");
                }
                String imgPath = "";
                if (json.has("image")) {
                    imgPath = json.getString("image");
                }
                String url = "";
                if (json.has("url")) {
                    url = json.getString("url");
                }
                shareBridge.shareByType(type, url, imgPath, title, content, appid);
                flag = true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return flag;
    }

    private boolean openMap(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                // The JSON gives longitude first, but openMap takes latitude first.
                double longitude = json.getDouble("longitude");
                double latitude = json.getDouble("latitude");
                String address = json.getString("address");
                locationBridge.openMap(latitude, longitude, address);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * "imgs" (an array of strings) and "id" (the starting index) are required. left, top, width
     * and height default to 0 when absent. columnId and the given item are passed through as they
     * are.
     */
    private boolean previewPhotos(String param, NewItem newItem) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                JSONArray jsonArray = json.getJSONArray("imgs");
                ArrayList<String> stringArrayList = new ArrayList<>();
                int currentPostion = json.getInt("id");
                int left = 0;
                int top = 0;
                int width = 0;
                int height = 0;
                if (json.has("left")) {
                    left = json.getInt("left");
                }
                if (json.has("top")) {
                    top = json.getInt("top");
                }
                if (json.has("width")) {
                    width = json.getInt("width");
                }
                if (json.has("height")) {
                    height = json.getInt("height");
                }
                // Each array element is copied as a string into a new list, in order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    stringArrayList.add(jsonArray.getString(i));
                }
                photoBridge.previewPhotos(stringArrayList, currentPostion, left, top, width, height, columnId, newItem);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private boolean selectPhotos(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                // "max" must be present and must be a number, or the method returns false.
                int max = json.getInt("max");
                photoBridge.selectPhoto(max);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    private boolean queryTransStatus(String param) {
        if (!StringUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                // The "id" string is handed to the upload status query. The result comes back
                // through the helper, not through this return value.
                String id = json.getString("id");
                transBridge.queryUpload(id);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    private static class JsHandler extends Handler {
        /**
         * A weak reference, so a message still in the queue does not keep the bridge alive. Once
         * the bridge has been collected, messages are dropped.
         */
        private WeakReference<JsBridge> activityRef;

        public JsHandler(JsBridge activity) {
            activityRef = new WeakReference<JsBridge>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base Handler's handleMessage is run first and the message is then routed to the
            // bridge.
            super.handleMessage(msg);
            JsBridge activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }

    /**
     * What the page's pickers give back (PhotoBridge 60000: the pictures, AudioBridge 60001: the recording and its
     * seconds, VideoPicker 60002: the video) is uploaded for the page (messages 202, 203, 204).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results with no data are ignored before a message is taken from the
        // handler.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        // The photo and audio cases are taken only when their extra is present. Otherwise the
        // chain reaches the final else and nothing is posted.
        if (requestCode == 60000 && data.getStringArrayListExtra("selectPhotos") != null) {
            msg.what = 202;
            msg.obj = data.getStringArrayListExtra("selectPhotos");
        } else if (requestCode == 60001 && data.getStringExtra("path") != null) {
            msg.what = 203;
            msg.obj = data.getStringExtra("path");
            msg.arg1 = data.getIntExtra("time", 0);
        } else if (requestCode == 60002) {
            ArrayList<VideoEntity> videos = data.getParcelableArrayListExtra("list");
            if (videos == null || videos.isEmpty()) {
                return;
            }
            msg.what = 204;
            // Only the last video in the returned list is uploaded. For a list of three, index 2
            // is sent as message 204.
            msg.obj = videos.get(videos.size() - 1);
        } else {
            return;
        }
        // The message is queued instead of being dispatched here, so the upload starts in a later
        // pass of the handler's looper.
        handler.sendMessage(msg);
    }

    /**
     * Later actions read from the item set here. Passing null affects "openContentView", which
     * copies context from it only when it is not null.
     */
    public void setCurrentItem(NewItem bar) {
        currentItem = bar;
    }

    /**
     * Read only when a photo preview is opened, so it must be set before "photoPreview" arrives to
     * take effect.
     */
    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }
}
