/*
 * Builds the custom one-tap phone-number login page on the gateway auth helper and runs the
 * third-party social logins started from it. The constructor registers EventBus subscribers and a
 * shared click listener, then installs a layout, a UI config and a control-click listener on the
 * helper. A social button goes through ShareSDK: a still-valid authorization or an onComplete
 * callback posts message 4 to the handler, and socialLogin then sends the platform's stored
 * profile and token to the server. The agreed flag, set by the privacy checkbox callback, gates
 * those buttons. Success ends in onLoginDone, or in a switch to the phone-binding screen that is
 * finished by a BoundMobileEntity event in afterBound.
 */
package com.drabetro.cloud.onekey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Keep;

import app.push.provider.PushManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.BoundMobileEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.map.geolocation.TencentLocation;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShareSDK results come in through the PlatformActionListener methods and are turned into handler
 * messages, so toasts, the dialog and socialLogin run on the looper of the thread that built this
 * object.
 */
public class OneKeyUIConfig implements Handler.Callback, PlatformActionListener {
    private final PhoneNumberAuthHelper authHelper;
    private final LoginType loginType;
    private final Context context;
    /**
     * Starts false, which matches setPrivacyState(false) below; only the 700003 checkbox callback
     * changes it, and each social button reads it before logging in.
     */
    private boolean agreed;
    /**
     * Created in configAuthUi. Message codes are 2 for cancel, 3 for error, 4 for authorized (obj
     * holds the platform name) and 5 for a WeChat client that is missing or unsupported.
     */
    private Handler handler;
    /**
     * Created in configAuthUi; the show and dismiss helpers dereference it without a null check,
     * so they rely on the constructor having finished.
     */
    private Dialog progressDialog;
    private View.OnClickListener clickListener;

    public OneKeyUIConfig(Context context, PhoneNumberAuthHelper authHelper, LoginType loginType) {
        this.context = context;
        this.authHelper = authHelper;
        this.loginType = loginType;
        // The EventBus registration made here is removed only by afterLogin after a successful
        // login.
        initListeners();
        configAuthUi();
    }

    /**
     * Shows the dialog before anything else; a null platform just hides it again. A cached, valid
     * authorization with a name skips the remote step and posts message 4 straight away. Otherwise
     * this object becomes the listener and showUser starts authorization, which ends in
     * onComplete, onCancel or onError.
     */
    private void loginWithPlatform(Platform plat) {
        showProgressDialog();
        if (plat == null) {
            dismissProgressDialog();
            return;
        }
        //判断授权信息是否有效
        if (plat.isAuthValid()) {
            String platformName = plat.getName();
            if (platformName != null) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = platformName;
                handler.sendMessage(msg);
                return;
            }
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Acts only while the dialog is showing, so extra calls from several result paths do no harm.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Maps a ShareSDK platform name to the code the server expects, for example Wechat.NAME to
     * "wechat"; any other name gives an empty string.
     */
    private String getPlatformCode(String platformName) {
        if (platformName.equals(SinaWeibo.NAME)) {
            return "sina";
        } else if (platformName.equals(QQ.NAME)) {
            return "qq";
        } else if (platformName.equals(Wechat.NAME)) {
            return "wechat";
        } else {
            return "";
        }
    }

    private void initListeners() {
        // This EventBus API takes the handler method name as a string, so afterBound and
        // afterLogin are found by reflection; their @Keep annotations keep those names intact.
        EventBus.getDefault().register(this, "afterBound", BoundMobileEntity.class);
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Platform platform;
                // Both number-change and password entry open LoginCloudActivity and differ only in
                // loginMethod (1 or 0). The three social buttons proceed only when agreed is true
                // and otherwise show the same reminder string that the login button uses.
                switch (v.getId()) {
                    case R.id.tv_change_num:
                        intent = new Intent(context, LoginCloudActivity.class);
                        intent.putExtra("LoginType", loginType);
                        intent.putExtra("loginMethod", 1);
                        AnimationUtil.setActivityAnimation(context, 0);
                        context.startActivity(intent);
                        break;
                    case R.id.tv_login_by_pwd:
                        intent = new Intent(context, LoginCloudActivity.class);
                        intent.putExtra("LoginType", loginType);
                        intent.putExtra("loginMethod", 0);
                        AnimationUtil.setActivityAnimation(context, 0);
                        context.startActivity(intent);
                        break;
                    case R.id.login_wechat:
                        if (agreed) {
                            platform = ShareSDK.getPlatform(Wechat.NAME);
                            loginWithPlatform(platform);
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                    case R.id.login_qq:
                        if (agreed) {
                            platform = ShareSDK.getPlatform(QQ.NAME);
                            loginWithPlatform(platform);
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                    case R.id.login_sinaweibo:
                        if (agreed) {
                            platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                            loginWithPlatform(platform);
                        } else {
                            ToastUtils.show(context, R.string.register_agree_mind);
                        }
                        break;
                }
            }
        };
    }

    private void configAuthUi() {
        // Clears any layout and view configs already on the helper, so building this object again
        // on the same helper does not stack a second set.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        // Picks SCREEN_ORIENTATION_BEHIND on API level 26 exactly and sensor portrait on every
        // other level; the value is applied at the end of the builder chain.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        progressDialog = DialogUtils.getInstance(context).createProgressDialog(null);
        // Created inside configAuthUi, not at the field, so it is ready before any ShareSDK
        // callback can post to it.
        handler = new Handler(this);
        authHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_onekey_login, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {
                View changeNum = findViewById(R.id.tv_change_num);
                changeNum.setOnClickListener(clickListener);
                View loginByPwd = findViewById(R.id.tv_login_by_pwd);
                loginByPwd.setOnClickListener(clickListener);

                ImageView logo = (ImageView) findViewById(R.id.img_logo);
                SplashStartEntity splashEntity = AppData.getInstance().getSplashStartEntity(context);
                // Every link in the chain is checked for null, and the URL must be non-empty. If
                // any check fails, the logo keeps whatever the layout gives it.
                if (splashEntity != null && splashEntity.getLaunch() != null && splashEntity.getLaunch().getPlatform() != null && !TextUtils.isEmpty(splashEntity.getLaunch().getPlatform().getEasyLogin())) {
                    ImageLoader.getInstance().displayImage(splashEntity.getLaunch().getPlatform().getEasyLogin(), logo);
                }
                ImageView qq = (ImageView) findViewById(R.id.login_qq);
                ImageView wechat = (ImageView) findViewById(R.id.login_wechat);
                ImageView weibo = (ImageView) findViewById(R.id.login_sinaweibo);
                ImageView hubang = (ImageView) findViewById(R.id.login_ehuiban);
                qq.setOnClickListener(clickListener);
                wechat.setOnClickListener(clickListener);
                weibo.setOnClickListener(clickListener);
                hubang.setOnClickListener(clickListener);

                // Visibility is only raised here, never lowered, so a button stays as the layout
                // set it unless a key with a non-empty appid names its platform ("SinaWeibo",
                // "WeixiSession" or "QQ"). A null list runs the loop zero times.
                List<SplashStartEntity.Config.Appkey> appKeyList = TemplateManager.getAppKeys(context);
                for (int i = 0; appKeyList != null && i < appKeyList.size(); i++) {
                    SplashStartEntity.Config.Appkey entity = appKeyList.get(i);
                    if (entity == null || TextUtils.isEmpty(entity.getAppid())) {
                        continue;
                    }
                    String plamtform = entity.getName();
                    if ("SinaWeibo".equals(plamtform)) {
                        weibo.setVisibility(View.VISIBLE);
                    } else if ("WeixiSession".equals(plamtform)) {
                        wechat.setVisibility(View.VISIBLE);
                    } else if ("QQ".equals(plamtform)) {
                        qq.setVisibility(View.VISIBLE);
                    }
                }
                RelativeLayout other_Login=(RelativeLayout) findViewById(R.id.rela_other_login);
                // Hides the whole alternative-login row only when all four buttons are GONE. The
                // code never changes hubang, so its state comes from the layout alone.
                if (qq.getVisibility() == View.GONE && wechat.getVisibility() == View.GONE && weibo.getVisibility() == View.GONE && hubang.getVisibility() == View.GONE) {
                    other_Login.setVisibility(View.GONE);
                }
            }
        }).build());

        // The vertical offsets stack the page from top to bottom: the number at 130, the login
        // button at 200, the privacy line at 315. The checkbox starts unchecked, and the SDK's own
        // login-button toast is hidden because the 700002 case below shows its own.
        AuthUIConfig.Builder cfBuilder = new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                //内容区域
                .setNumberSize(20)
                .setNumberColor(context.getResources().getColor(R.color.color_282828))
                .setNumFieldOffsetY(130)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setLogBtnWidth(245)
                .setLogBtnOffsetY(200)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setAppPrivacyOne("《用户协议》", "")
                .setAppPrivacyTwo("《隐私政策》", "")
                .setAppPrivacyColor(context.getResources().getColor(R.color.color_b3b3b3), context.getResources().getColor(R.color.color_cc4134))
                .setPrivacyOffsetY(315)
                .setPrivacyMargin(47)
                .setPrivacyTextSize(13).setCheckboxHidden(false)
                .setCheckedImgPath("register_checked")
                .setUncheckedImgPath("register_unchecked")
                .setCheckBoxHeight(13)
                .setCheckBoxWidth(14)
                .setPrivacyState(false)
                .setLogBtnToastHidden(true)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setProtocolAction("com.drabetro.privacy")
                .setAuthPageActIn("slide_right_in", "slide_left_out")
                .setScreenOrientation(orientation);
        authHelper.setAuthUIConfig(cfBuilder.create());

        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, String s1) {
                // Stays null when s1 is empty; if s1 is not valid JSON, an empty object is used,
                // so optBoolean then gives false.
                JSONObject jsonObj = null;
                try {
                    if (!TextUtils.isEmpty(s1)) {
                        jsonObj = new JSONObject(s1);
                    }
                } catch (JSONException exception) {
                    jsonObj = new JSONObject();
                }
                switch (s) {
                    // login button clicked
                    case "700002":
                        // The login button was pressed with the privacy box unchecked; this toast
                        // takes the place of the SDK toast hidden in the config.
                        if (!jsonObj.optBoolean("isChecked")) {
                            Toast.makeText(OneKeyUIConfig.this.context, R.string.register_agree_mind, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // privacy checkbox toggled
                    case "700003":
                        // Every checkbox toggle copies its new state here, and this is the only
                        // place that sets the flag the social buttons check.
                        agreed = jsonObj.optBoolean("isChecked");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shared success path for direct social login and for login after binding. The
     * LoginAccountEntity posted here also reaches this object's own afterLogin, which closes the
     * page and unregisters; quitLoginPage is then called a second time.
     */
    private void onLoginDone() {
        ActivityUtils.getIntegarl(context, "SYS_LOGIN");
        PushManager.Companion.bindAccount(context);
        EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
        authHelper.quitLoginPage();
    }

    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void showToast(int id) {
        ToastUtils.show(context, context.getString(id));
    }

    /**
     * Works from the profile ShareSDK stored for the platform, not from the data passed to
     * onComplete. Gender maps null to unknown, "m" to man and any other value to woman. Address is
     * empty when no Tencent location is cached.
     */
    private void socialLogin(String platformName) {
        showProgressDialog();
        Platform platform = ShareSDK.getPlatform(platformName);
        final String userName = platform.getDb().getUserName();
        final String userId = platform.getDb().getUserId();
        final String resumeCode = platform.getDb().getToken();
        String headerStr;
        if (platform.getDb().getUserGender() == null) {
            headerStr = context.getString(R.string.unknown);
        } else {
            if (platform.getDb().getUserGender().equals("m")) {
                headerStr = context.getString(R.string.man);
            } else {
                headerStr = context.getString(R.string.woman);
            }
        }
        final String gender = headerStr;
        final String headimgurl = platform.getDb().getUserIcon();
        TencentLocation tencentLocation = LocationUtils.getInstance().getLocation();
        String addressStr = tencentLocation == null ? "" : tencentLocation.getAddress();
        final String address = addressStr;
        final long expires_in = platform.getDb().getExpiresTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Date reads the expiry as epoch milliseconds, and the pattern formats it in the device's
        // default time zone.
        final String expires_date = format.format(new Date(expires_in));
        // The server receives the platform code from getPlatformCode, not the ShareSDK name.
        CTMediaCloudRequest.getInstance().socialLogin(getPlatformCode(platformName), userName, userId, resumeCode,
                gender, headimgurl, address, null, expires_date, SocialLoginEntity.class, new CmsSubscriber<SocialLoginEntity>(context) {
                    @Override
                    public void onSuccess(SocialLoginEntity obj) {
                        dismissProgressDialog();
                        // Only the exact message "success" stores the account and finishes login.
                        // Any other successful response opens the phone-binding screen with the
                        // platform name, and that path is completed later by afterBound.
                        if ("success".equals(obj.getMessage())) {
                            showToast(R.string.login_success);
                            AccountUtils.setAccountEntity(context, obj.getInfo());
                            onLoginDone();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, BoundMobileActivity.class);
                            intent.putExtra("platName", platformName);
                            context.startActivity(intent);
                            AnimationUtil.setActivityAnimation(context, 0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(context, msg);
                    }
                });
    }

    @Keep
    public void afterBound(BoundMobileEntity entity) {
        if (entity.isBound) {
            onLoginDone();
        }
    }

    @Keep
    public void afterLogin(LoginAccountEntity entity) {
        if (entity.isSuccess) {
            authHelper.quitLoginPage();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        dismissProgressDialog();
        switch (msg.what) {
            case 2:
                showToast(R.string.auth_cancel);
                break;
            case 3:
                showToast(R.string.auth_error);
                break;
            case 4:
                showToast(R.string.auth_complete);
                socialLogin((String) msg.obj);
                break;
            case 5:
                showToast(R.string.nowechat_client);
                break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Removing the stored account makes the next attempt authorize again, instead of taking
        // the isAuthValid shortcut in loginWithPlatform.
        plat.removeAccount(true);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> data) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = plat.getName();
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        plat.removeAccount(true);
        String className = t.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(className) ||
                "WechatTimelineNotSupportedException".equals(className) ||
                "WechatFavoriteNotSupportedException".equals(className)) {
            handler.sendEmptyMessage(5);
        } else {
            handler.sendEmptyMessage(3);
        }
        t.printStackTrace();
    }
}
