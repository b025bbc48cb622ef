package com.drabetro.cloud.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Sign-in: a wrong password shows the CMS's error and stays; the right one keeps the member and tells the asker. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Stands for a screen that asked for the sign-in, as callers register for it. */
    public static class Asker {
        final List<LoginAccountEntity> events = new ArrayList<>();

        public void afterLogin(LoginAccountEntity entity) {
            events.add(entity);
        }
    }

    @Test
    public void wrongPasswordStaysRightPasswordSignsIn() {
        AccountUtils.clearAccount(RuntimeEnvironment.getApplication());
        Asker asker = new Asker();
        EventBus.getDefault().register(asker, "afterLogin", LoginAccountEntity.class);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityUtils.startLoginActivity(caller, LoginType.REPLYCOMMENT);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertEquals(LoginCloudActivity.class.getName(), intent.getComponent().getClassName());
            LoginCloudActivity login = Robolectric.buildActivity(LoginCloudActivity.class, intent).setup().get();

            ((EditText) login.findViewById(R.id.login_account)).setText("13872600001");
            ((EditText) login.findViewById(R.id.login_password)).setText("yunyang2025");
            login.findViewById(R.id.login_button).performClick();
            Screens.until("the refusal", () -> "账号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertFalse(login.isFinishing());
            assertFalse(AccountUtils.isLogin(login));
            assertTrue(asker.events.isEmpty());

            ((EditText) login.findViewById(R.id.login_password)).setText("yunyang2026");
            login.findViewById(R.id.login_button).performClick();
            Screens.until("the sign-in", () -> !asker.events.isEmpty());
            assertTrue(AccountUtils.isLogin(login));
            assertEquals(Screens.MEMBER_ID, AccountUtils.getMemberId(login));
            assertEquals("江城读者", AccountUtils.getAccountEntity(login).getNickname());
            assertEquals(LoginType.REPLYCOMMENT, asker.events.get(0).loginType);
            assertTrue(asker.events.get(0).isSuccess);
            assertTrue(login.isFinishing());
        } finally {
            EventBus.getDefault().unregister(asker);
        }
    }
}
