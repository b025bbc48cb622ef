package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.mobile.auth.gatewayauth.LoginAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import de.greenrobot.event.EventBus;

/**
 * Sign-in starts at the one-key page (OneKeyUIConfig's views on the auth SDK's page): one-tap needs the agreement and,
 * without a SIM here, fails; 密码登录 opens the password page, where a wrong password shows the CMS's error and
 * the right one keeps the member and tells the asker. A WeChat account bound to a member signs that member in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Stands for a screen that asked for the sign-in, as callers register for it. */
    public static class Asker {
        final List<LoginAccountEntity> events = new ArrayList<>();

        /**
         * Called through the bus by this method name with the sign-in result.
         */
        public void afterLogin(LoginAccountEntity entity) {
            events.add(entity);
        }
    }

    private static LoginAuthActivity oneKeyPage(Activity caller) {
        // REPLYCOMMENT is the asker's type, checked to come back in the event.
        ActivityUtils.startLoginActivity(caller, LoginType.REPLYCOMMENT);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginAuthActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginAuthActivity.class, intent).setup().get();
    }

    @Test
    public void oneKeyPageLeadsToThePasswordPage() {
        // Start signed out, so the sign-in below is what sets the member.
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        Asker asker = new Asker();
        // Registered by method name; unregistered in finally so a failed run leaves nothing on the
        // shared default bus.
        EventBus.getDefault().register(asker, "afterLogin", LoginAccountEntity.class);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            LoginAuthActivity oneKey = oneKeyPage(caller);
            View page = oneKey.getWindow().getDecorView();
            assertTrue(Screens.texts(page).containsAll(List.of("切换其他手机号", "密码登录", "本机号码一键登录")));
            // One-tap without the agreement is refused first.
            Screens.tap(page, "本机号码一键登录");
            assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
            Screens.tap(page, "同意《用户协议》《隐私政策》");
            Screens.tap(page, "本机号码一键登录");
            // Agreed, one-tap still fails here, since there is no mobile network.
            assertEquals("移动网络未开启", ShadowToast.getTextOfLatestToast());

            Screens.tap(page, "密码登录");
            // The password page is started from the caller, not from the one-key page.
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertEquals(LoginCloudActivity.class.getName(), intent.getComponent().getClassName());
            LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class, intent).setup().get();
            ((EditText) login.findViewById(R.id.login_account)).setText("13872600001");
            ((EditText) login.findViewById(R.id.login_password)).setText("yunyang2025");
            login.findViewById(R.id.login_button).performClick();
            // The wrong password gets the CMS's error, and no member or event may follow.
            Screens.until("the refusal", () -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(login.isFinishing());
            assertFalse(AccountUtils.isLogin(login));
            assertTrue(asker.events.isEmpty());

            ((EditText) login.findViewById(R.id.login_password)).setText("yunyang2026");
            login.findViewById(R.id.login_button).performClick();
            // The event is the sign that the sign-in is done; the account is read only after it.
            Screens.until("the sign-in", () -> !asker.events.isEmpty());
            assertTrue(AccountUtils.isLogin(login));
            assertEquals(Screens.MEMBER_ID, AccountUtils.getMemberId(login));
            assertEquals("江城读者", AccountUtils.getAccountEntity(login).getNickname());
            assertEquals(LoginType.REPLYCOMMENT, asker.events.get(0).loginType);
            assertTrue(asker.events.get(0).isSuccess);
            assertTrue(login.isFinishing());
            // A sign-in closes both pages, the one-key page as well as the password page.
            assertTrue(oneKey.isFinishing());
        } finally {
            EventBus.getDefault().unregister(asker);
        }
    }

    @Test
    public void aBoundWeChatAccountSignsItsMemberIn() {
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        // cleanAllData runs before the config is saved, so it cannot wipe it.
        AppData.getInstance().cleanAllData(RuntimeEnvironment.getApplication());
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(AppData.KEY_SPLASH_START,
                "{\"config\":{\"appkey\":[{\"name\":\"WeixiSession\",\"appid\":\"wx2025yunyang\"}]}}");
        // The token and userID are put in ShareSDK's store ahead, standing for a WeChat account
        // already authorised and bound to the member.
        PlatformDb weChat = ShareSDK.getPlatform(Wechat.NAME).getDb();
        weChat.put("token", "wx-token");
        weChat.put("userID", "wx-oYunyang10086");
        weChat.put("nickname", "江城读者");
        LoginAuthActivity oneKey = oneKeyPage(Robolectric.buildActivity(Activity.class).setup().get());
        View page = oneKey.getWindow().getDecorView();
        // The agreement is needed here as for one-tap.
        Screens.tap(page, "同意《用户协议》《隐私政策》");
        oneKey.findViewById(R.id.login_wechat).performClick();
        // Signed in on the one-key page itself, with no password page.
        Screens.until("the sign-in", () -> AccountUtils.isLogin(oneKey));
        assertEquals(Screens.MEMBER_ID, AccountUtils.getMemberId(oneKey));
        assertTrue(oneKey.isFinishing());
    }
}
