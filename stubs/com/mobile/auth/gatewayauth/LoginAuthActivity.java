// Stand-in for the Aliyun one-key login SDK's auth page (com.mobile.auth.gatewayauth.LoginAuthActivity): shows the
// layouts the app registered (AuthRegisterXmlConfig, bound by their delegates) over the SDK's own one-tap button and
// privacy checkbox, as configured by AuthUIConfig. Without a SIM no carrier token can be had: the button reports
// failure (600008) to the TokenResultListener. The clicks reach the app's AuthUIControlClickListener (700002 the
// login button, 700003 the checkbox) with {"isChecked": ...}.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LoginAuthActivity extends Activity {
    static LoginAuthActivity showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = this;
        final PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.current();
        FrameLayout page = new FrameLayout(this);
        for (AuthRegisterXmlConfig config : helper.getXmlConfigs()) {
            View view = LayoutInflater.from(this).inflate(config.getLayoutId(), page, false);
            page.addView(view);
            config.getDelegate().attach(view);
        }
        AuthUIConfig ui = helper.getAuthUIConfig();
        LinearLayout sdkViews = new LinearLayout(this);
        sdkViews.setOrientation(LinearLayout.VERTICAL);
        sdkViews.setGravity(Gravity.CENTER);
        final CheckBox privacy = new CheckBox(this);
        Object[] one = (Object[]) ui.get("appPrivacyOne");
        Object[] two = (Object[]) ui.get("appPrivacyTwo");
        privacy.setText("同意" + one[0] + two[0]);
        privacy.setChecked(Boolean.TRUE.equals(ui.get("privacyState")));
        privacy.setOnCheckedChangeListener((box, checked) -> click(helper, "700003", checked));
        Button login = new Button(this);
        login.setText((String) ui.get("logBtnText"));
        login.setOnClickListener(v -> {
            click(helper, "700002", privacy.isChecked());
            if (privacy.isChecked() && helper.getTokenListener() != null) {
                helper.getTokenListener().onTokenFailed("{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}");
            }
        });
        sdkViews.addView(login);
        sdkViews.addView(privacy);
        page.addView(sdkViews, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        setContentView(page);
    }

    private void click(PhoneNumberAuthHelper helper, String code, boolean checked) {
        if (helper.getUIClickListener() != null) {
            helper.getUIClickListener().onClick(code, this, "{\"isChecked\":" + checked + "}");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (showing == this) {
            showing = null;
        }
    }
}
