/*
 * Links article pages shown in a CmsWebView with native code. handleUrlScheme turns custom-scheme
 * URLs the page navigates to into listener actions, or into a view intent for video.
 * applyPageState runs after a page loads and calls the page's JavaScript functions to set text
 * size, collected and praised state, and the client, template and layout keys. It then rewrites
 * _blank link targets.
 */
package app.comment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewHelper {

    /**
     * type is the code chosen in handleUrlScheme: 1 share, 2 praise, 3 collect, 4 comments, 5
     * video with its id in arg1, 6 audio with its id in arg1, and 7 reply with the parsed params
     * in arg2.
     */
    public interface UrlActionListener {
        void onAction(int type, String arg1, JSONObject arg2);
    }


    public static void handleUrlScheme(Context context, NewItem newsDetail, String url, UrlActionListener listener) {
        if (newsDetail == null) {
            return;
        }
        int appId = newsDetail.getAppid();
        if ((appId == 1 || appId == 4 || appId == 5)) {
            // Everything after "params=" must parse as a JSON object. A URL that splits into
            // anything other than two parts is dropped. listener must be non-null for this branch.
            if (url.contains("handleReplyWrap")) {
                String[] result = url.split("params=");
                if (result.length == 2) {
                    try {
                        JSONObject jsonObject = new JSONObject(result[1]);
                        listener.onAction(7, null, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (!url.contains("cmscloudrelate://")) {
                if (url.contains("cmscloud")) {
                    if (url.contains("cmscloudshare://")) {
                        if (listener != null) {
                            listener.onAction(1, null, null);
                        }
                    } else if (url.contains("cmscloudpraise://")) {
                        if (listener != null) {
                            listener.onAction(2, null, null);
                        }
                    } else if (url.contains("cmscloudcollect://")) {
                        if (listener != null) {
                            listener.onAction(3, null, null);
                        }
                    } else if (url.contains("cmscloudcomments://")) {
                        if (listener != null) {
                            listener.onAction(4, null, null);
                        }
                    } else if (url.contains("cmscloudvideo://")) {
                        String[] str = url.split("\\//");
                        if (str.length > 1) {
                            String video = str[1];
                            if (!StringUtils.isEmpty(video)) {
                                de.greenrobot.event.EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
                                if (listener != null) {
                                    listener.onAction(5, video, null);
                                }
                            }
                        } else {
                            // Only the video branch reports a missing id. An audio URL without
                            // "//" is ignored silently.
                            ToastUtils.show(context, context.getString(R.string.sourceiserror));
                        }
                    } else if (url.contains("cmscloudaudio://")) {
                        String[] str = url.split("\\//");
                        if (str.length > 1) {
                            String audio = str[1];
                            if (!StringUtils.isEmpty(audio)) {
                                de.greenrobot.event.EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
                                if (listener != null) {
                                    listener.onAction(6, audio, null);
                                }
                            }
                        }
                    }
                } else if (url.contains("cloudcmstopvideo://")) {
                    de.greenrobot.event.EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
                    // The rest of the URL after the scheme is opened with ACTION_VIEW. A ".mp4"
                    // anywhere in it sets the video/mp4 type; otherwise the system resolves the
                    // type from the URI. startActivity throws if no app can handle the intent.
                    String videoUrl = url.replace("cloudcmstopvideo://", "");
                    Uri videoUri = Uri.parse(videoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (videoUrl.contains(".mp4")) {
                        intent.setDataAndType(videoUri, "video/mp4");
                    } else {
                        intent.setData(videoUri);
                    }
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * The page must define every JavaScript function called here, since each javascript: URL runs
     * a script in the current page. Text size comes from the FIVE_TEXT_SIZE setting, default 1: 0
     * is small, 1 middle, 2 big, 3 bigger, and any other value falls back to middle.
     */
    public static void applyPageState(Context context, NewItem newsDetail, CmsWebView webView, OldNewsDetailBottomView viewNewsOldBottom) {
        Log.d("onWebViewFinish", "onWebViewFinish: size = " + XmlUtils.getInstance(context).getKeyIntValue("FIVE_TEXT_SIZE", 1));
        if (webView == null) {
            return;
        }

        // JavaScript is switched on first because every later step runs as a javascript: URL.
        if (!webView.getSettings().isJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        switch (XmlUtils.getInstance(context).getKeyIntValue("FIVE_TEXT_SIZE", 1)) {
            case 0:
                webView.loadUrl("javascript:smallSize()");
                break;
            case 1:
                webView.loadUrl("javascript:middleSize()");
                break;
            case 2:
                webView.loadUrl("javascript:bigSize()");
                break;
            case 3:
                webView.loadUrl("javascript:biggerSize()");
                break;
            default:
                webView.loadUrl("javascript:middleSize()");
                break;
        }

        // Collect and praise state are sent only when the bottom bar exists. The three keys below
        // need only the item.
        if (newsDetail != null) {
            if (viewNewsOldBottom != null) {
                if (viewNewsOldBottom.isCollected()) {
                    webView.loadUrl("javascript:collected()");
                } else {
                    webView.loadUrl("javascript:uncollect()");
                }

                if (viewNewsOldBottom.isPraised()) {
                    webView.loadUrl("javascript:praised()");
                } else {
                    webView.loadUrl("javascript:unpraise()");
                }
            }

            // The client key is the area site id with the character 5 in front of it, so site 12
            // gives setClientKey('512'). The template and nav values are inserted without quotes,
            // so they must already be valid JavaScript literals.
            webView.loadUrl("javascript:setClientKey('5" + AreaSiteManager.getAreaSiteId(context) + "')");
            webView.loadUrl("javascript:setTemplateKey(" + TemplateManager.getTemplates(context) + ")");
            webView.loadUrl("javascript:setLayoutNavKey(" + TemplateManager.getNavType(context) + ")");
        }

        // Make links that open a new window open in the same page instead
        webView.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}");
    }

}
