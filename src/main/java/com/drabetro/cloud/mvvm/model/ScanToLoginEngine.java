/*
 * Drives login to the cloud by scanned QR code. The constructor parses the QR payload into
 * key/value pairs, and startScanLogin either asks for a login token at once or, for a logged-out
 * user, opens the login screen and waits for afterLogin through EventBus. A token is cached under
 * KEY_SCAN_TOKEN or fetched from the server, then sent with the QR values by loginWithToken. The
 * reply code opens the bind screen, retries with a fresh token or shows a message. bindAccount
 * submits credentials with the cached token and logs in again on success, while retryCount is
 * shared across these steps to bound the retries.
 */
package com.drabetro.cloud.mvvm.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.mvvm.activity.QrCodeBindLoginActivity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 扫码登录相关操作，包括扫描、登录、绑定账号显示操作
 */
public class ScanToLoginEngine {
    /**
     * Held weakly so that pending network callbacks do not keep a finished screen alive. Each
     * entry point returns early once it is cleared.
     */
    private WeakReference<Context> contextRef;
    /**
     * Keys and values from the QR payload; loginWithToken reads pubkey, iv and login_cookie from
     * it.
     */
    private Map<String, String> qrParams = new HashMap<>();
    private String qrCodeStr;
    /**
     * Counts tokens fetched from the server in a row. A cached token resets it to 0, each fetched
     * one adds 1, and the 20001 branch stops retrying once it passes 10.
     */
    private int retryCount;

    public ScanToLoginEngine(Context context, String qrCodeStr) {
        contextRef = new WeakReference<>(context);
        this.qrCodeStr = qrCodeStr;
        parseQrParams(qrCodeStr);

        // The EventBus registration made by startScanLogin is undone on destroy only when the
        // context is a BaseFragmentActivity.
        if (context instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    if (EventBus.getDefault().isRegistered(ScanToLoginEngine.this)) {
                        EventBus.getDefault().unregister(ScanToLoginEngine.this);
                    }
                }
            });
        }
    }

    /**
     * Reuses the token cached under KEY_SCAN_TOKEN when it is non-empty. Otherwise it fetches one
     * for the current member, caches it and logs in with it, or shows a scan-again toast on
     * failure.
     */
    private void requestLoginToken() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        String token = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", null);
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token, false);
        } else {
            CTMediaCloudRequest.getInstance()
                    .getLoginToken(AccountUtils.getMemberId(context),
                            String.class,
                            new CmsBackgroundSubscriber<String>(context) {
                                @Override
                                public void onSuccess(String s) {
                                    // Expects a body shaped like {"data":{"gettoken":...}}.
                                    JSONObject resultJson = JSON.parseObject(s);
                                    JSONObject data = resultJson.getJSONObject("data");
                                    String token = data.getString("gettoken");

                                    XmlUtils.getInstance(context).saveKey("KEY_SCAN_TOKEN", token);
                                    loginWithToken(token, true);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    Context context = contextRef.get();
                                    if (context != null) {
                                        ToastUtils.show(context, R.string.login_error_scan_again);
                                    }
                                }
                            });
        }
    }

    /**
     * A prefix test callers can use before building an engine; null or empty input gives false.
     */
    public static boolean isLoginQrCode(String qrCode) {
        return !TextUtils.isEmpty(qrCode) && qrCode.startsWith("cmscloudQRCodeForLogin://");
    }

    private void loginWithToken(String token, boolean isOriginToken) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (isOriginToken) {
            retryCount++;
        } else {
            retryCount = 0;
        }

        String pubKey = qrParams.get("pubkey");
        String iv = qrParams.get("iv");
        String cookie = qrParams.get("login_cookie");

        // Sends the three QR values with the token; the reply's data.codelogin.code picks the next
        // step.
        CTMediaCloudRequest.getInstance()
                .loginToCloud(AccountUtils.getMemberId(context),
                        pubKey, iv, cookie, token,
                        String.class,
                        new CmsBackgroundSubscriber<String>(context) {
                            @Override
                            public void onSuccess(String s) {
                                final Context context = contextRef.get();
                                if (context == null) {
                                    return;
                                }

                                JSONObject resultJson = JSON.parseObject(s);
                                JSONObject data = resultJson.getJSONObject("data");
                                JSONObject loginResult = data.getJSONObject("codelogin");
                                String code = loginResult.getString("code");
                                String message = loginResult.getString("message");

                                // 10000 opens the bind screen with code 1 and 20002 opens it with
                                // code 0, and that int becomes the view model's buttonColor. 20003
                                // shows the server message, and any other code does nothing.
                                if ("10000".equals(code)) {
                                    QrCodeBindLoginActivity.start(context, 1, qrCodeStr);
                                } else if ("20001".equals(code)) {
                                    // Example: starting from a cached token (count 0), each 20001
                                    // clears the cache and fetches again, raising the count to 1,
                                    // 2 and on to 11. The reply for the eleventh fetched token
                                    // then fails 11 <= 10, and the message is shown instead.
                                    if (retryCount <= 10) {
                                        XmlUtils.getInstance(context).saveKey("KEY_SCAN_TOKEN", null);
                                        requestLoginToken();
                                    } else {
                                        ToastUtils.show(context, message);
                                    }
                                } else if ("20002".equals(code)) {
                                    QrCodeBindLoginActivity.start(context, 0, qrCodeStr);
                                } else if ("20003".equals(code)) {
                                    ToastUtils.show(context, message);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                Context context = contextRef.get();
                                if (context != null) {
                                    ToastUtils.show(context, msg);
                                }
                            }
                        });
    }

    /**
     * Strips the scheme prefix, splits on '&', and splits each piece at its first '=' with both
     * sides trimmed. A later duplicate key overwrites an earlier one.
     */
    private void parseQrParams(String qrCodeStr) {
        String substring = qrCodeStr.replace("cmscloudQRCodeForLogin://", "");
        String[] split = substring.split("&");
        for (String str : split) {
            // Example: 'iv=ab=' gives key 'iv' and value 'ab=', since only the first '='
            // separates.
            int equalIndex = str.indexOf('=');

            String key = str.substring(0, equalIndex).trim();
            String value = str.substring(equalIndex + 1).trim();
            qrParams.put(key, value);
        }
    }

    @Keep
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.loginType == LoginType.SCAN_LOGIN && entity.isSuccess) {
            requestLoginToken();
        }
    }

    /**
     * Binds the given account with the cached scan token, showing a progress dialog until the
     * reply arrives or the screen is destroyed.
     */
    public void bindAccount(String phoneOrEmail, String pwd) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }

        Dialog progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
        progressDialog.show();

        String memberId = AccountUtils.getMemberId(context);
        // Falls back to an empty token when none is cached.
        String token = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", "");
        OpenCmsClient client = CTMediaCloudRequest.getInstance().
                bindCloudAccount(memberId,
                        token,
                        phoneOrEmail,
                        pwd,
                        String.class, new CmsSubscriber<String>(context) {
                            @Override
                            public void onSuccess(String s) {
                                Context context = contextRef.get();
                                if (context == null) {
                                    return;
                                }

                                progressDialog.dismiss();
                                JSONObject jsonObject = JSON.parseObject(s);
                                JSONObject jsonData = jsonObject.getJSONObject("data");
                                JSONObject bindResultJson = jsonData.getJSONObject("accountbind");
                                String code = bindResultJson.getString("code");
                                String message = bindResultJson.getString("message");

                                // On 10000 the cached token is read again and used to log in with
                                // a reset retry count, and the bind screen is closed when the
                                // context is an Activity. 20001 asks for a token, and 20002 and
                                // 20003 show the server message.
                                if ("10000".equals(code)) {
                                    ToastUtils.show(context, R.string.bind_success);
                                    String token = XmlUtils.getInstance(context).getKeyStringValue("KEY_SCAN_TOKEN", null);
                                    loginWithToken(token, false);
                                    if (context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                } else if ("20001".equals(code)) {
                                    requestLoginToken();
                                } else if ("20002".equals(code)) {
                                    ToastUtils.show(context, message);
                                } else if ("20003".equals(code)) {
                                    ToastUtils.show(context, message);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                progressDialog.dismiss();

                                ToastUtils.show(context, msg);
                            }
                        });

        // On destroy the dialog is dismissed and the pending request is cancelled through the
        // client returned above.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    progressDialog.dismiss();
                    client.cancelRequests();
                }
            });
        }
    }

    /**
     * Entry point after a scan. It does nothing without a context or parsed parameters. A
     * logged-in user goes straight to the token request; otherwise the engine subscribes to login
     * events and opens the login screen with the scan login type, so afterLogin resumes the flow.
     */
    public void startScanLogin() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (qrParams.isEmpty()) {
            return;
        }

        if (ActivityUtils.isLogin(context)) {
            requestLoginToken();
        } else {
            EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
            ActivityUtils.startLoginActivity(context, LoginType.SCAN_LOGIN);
        }
    }
}
