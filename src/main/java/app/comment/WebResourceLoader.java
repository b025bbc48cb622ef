/*
 * Keeps local copies of four web assets under files/WebRes and serves them to web views in place
 * of network loads. initWebRes creates the folder and starts a download chain in a fixed order:
 * jquery.js, then mc.js, then article_v5.min.js, then the CSS. Each step starts only after the
 * previous one succeeds, so one failure stops the rest for that run. Each file is downloaded to a
 * .tmp path and renamed onto the real path only on success. interceptRequest and
 * interceptX5Request map a matching URL to its local file, for the platform WebView and the
 * alternative X5 response type respectively.
 */
package app.comment;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;

public class WebResourceLoader {

    private static void downloadCss(Context context) {
        final String path = getCssPath(context);
        CTMediaCloudRequest.getInstance().download(buildUrl("/assets/v2/output/article_v5.min.css"), path + ".tmp", new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(path + ".tmp", path);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private static void downloadJs(final Context context) {
        final String path = getJsPath(context);
        CTMediaCloudRequest.getInstance().download(buildUrl("/assets/v2/output/article_v5.min.js"), path + ".tmp", new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(path + ".tmp", path);
                downloadCss(context);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private static void downloadJquery(final Context context) {
        final String path = getJqueryPath(context);
        CTMediaCloudRequest.getInstance().download(buildUrl("/assets/v2/js/jquery.js"), path + ".tmp", new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(path + ".tmp", path);
                downloadMcJs(context);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private static void downloadMcJs(final Context context) {
        final String path = getMcJsPath(context);
        CTMediaCloudRequest.getInstance().download(buildUrl("/sdk/v2/mc.js"), path + ".tmp", new CmsBackgroundSubscriber(context) {
            @Override
            public void onSuccess(Object o) {
                FileUtils.rename(path + ".tmp", path);
                downloadJs(context);
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    private static String getCssPath(Context context) {
        return context.getFilesDir() + "/WebRes/article_v5.min.css";
    }

    private static String getJsPath(Context context) {
        return context.getFilesDir() + "/WebRes/article_v5.min.js";
    }

    /**
     * URLs are matched by substring, so query strings or text around the asset URL still match.
     * Null is returned both for unknown URLs and when the local file cannot be opened, for example
     * before its first download finishes, and the web view then loads from the network.
     */
    public static WebResourceResponse interceptRequest(Context context, String url) {
        if (url.contains(buildUrl("/assets/v2/js/jquery.js"))) {
            return createResponse("text/javascript", "UTF-8", getJqueryPath(context));
        } else if (url.contains(buildUrl("/sdk/v2/mc.js"))) {
            return createResponse("text/javascript", "UTF-8", getMcJsPath(context));
        } else if (url.contains(buildUrl("/assets/v2/output/article_v5.min.js"))) {
            return createResponse("text/javascript", "UTF-8", getJsPath(context));
        } else if (url.contains(buildUrl("/assets/v2/output/article_v5.min.css"))) {
            return createResponse("text/css", "UTF-8", getCssPath(context));
        }
        return null;
    }

    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5Request(Context context, String url) {
        if (url.contains(buildUrl("/assets/v2/js/jquery.js"))) {
            return createX5Response("text/javascript", "UTF-8", getJqueryPath(context));
        } else if (url.contains(buildUrl("/sdk/v2/mc.js"))) {
            return createX5Response("text/javascript", "UTF-8", getMcJsPath(context));
        } else if (url.contains(buildUrl("/assets/v2/output/article_v5.min.js"))) {
            return createX5Response("text/javascript", "UTF-8", getJsPath(context));
        } else if (url.contains(buildUrl("/assets/v2/output/article_v5.min.css"))) {
            return createX5Response("text/css", "UTF-8", getCssPath(context));
        }
        return null;
    }

    private static String getJqueryPath(Context context) {
        return context.getFilesDir() + "/WebRes/jquery.js";
    }

    private static String getMcJsPath(Context context) {
        return context.getFilesDir() + "/WebRes/mc.js";
    }

    /**
     * Takes the cms.api.url system property or a built-in default, removes every "v2/" in it,
     * strips a trailing slash, and appends the path. For example, a base of X/v2/ becomes X/ and
     * then X, so the mc.js URL is X/sdk/v2/mc.js.
     */
    private static String buildUrl(String path) {
        String api = System.getProperty("cms.api.url", "https://m-api.media-platform.example/v2/");
        api = api.replace("v2/", "");
        return api.replaceAll("/$", "") + path;
    }

    /**
     * The opened stream is handed to the response and not closed here. Any failure to open it,
     * such as a missing file, gives null.
     */
    private static WebResourceResponse createResponse(String mime, String encoding, String path) {
        try {
            return new WebResourceResponse(mime, encoding, new FileInputStream(path));
        } catch (Exception e) {
        }
        return null;
    }

    private static com.tencent.smtt.export.external.interfaces.WebResourceResponse createX5Response(String mime, String encoding, String path) {
        try {
            return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mime, encoding, new FileInputStream(path));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The downloads use the application context, so their callbacks hold no Activity. Every call
     * runs the whole chain again, re-downloading files that already exist.
     */
    public static void initWebRes(Context context) {
        String path = context.getFilesDir() + "/WebRes";
        File fa = new File(path);
        if (!fa.exists()) {
            fa.mkdirs();
        }
        downloadJquery(context.getApplicationContext());
    }

}
