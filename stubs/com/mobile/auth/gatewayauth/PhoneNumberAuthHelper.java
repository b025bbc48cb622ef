// Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): not served by
// any registry. Keeps the auth page's configuration and shows that page (LoginAuthActivity) with the app's own
// layout; the host has no SIM or carrier gateway, so the one-tap button reports failure and no token is issued.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private TokenResultListener tokenListener;
    private AuthUIConfig uiConfig;
    private AuthUIControlClickListener clickListener;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();

    private PhoneNumberAuthHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper(context);
        instance.tokenListener = listener;
        return instance;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        clickListener = listener;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    /** Shows the auth page; its one-tap login reports to the listener given to getInstance. */
    public void getLoginToken(Context context, int timeout) {
        Intent intent = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void quitLoginPage() {
        if (LoginAuthActivity.showing != null) {
            LoginAuthActivity.showing.finish();
        }
    }

    static synchronized PhoneNumberAuthHelper current() {
        return instance;
    }

    List<AuthRegisterXmlConfig> getXmlConfigs() {
        return xmlConfigs;
    }

    AuthUIControlClickListener getUIClickListener() {
        return clickListener;
    }

    TokenResultListener getTokenListener() {
        return tokenListener;
    }
}
