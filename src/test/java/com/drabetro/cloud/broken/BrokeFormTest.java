package com.drabetro.cloud.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.broken.activities.BrokeFormEditActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;

import com.alibaba.fastjson.JSONObject;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

/** A formal tip-off: the form is checked (name, ID number, phone) before it is sent; a valid one is stored. */
@RunWith(RobolectricTestRunner.class)
public class BrokeFormTest {

    @Test
    public void checksTheFormThenSendsIt() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        BrokeMenuItem category = new BrokeMenuItem();
        category.setId("7");
        category.setName("城市管理");
        BrokeMenuEntity menu = new BrokeMenuEntity();
        menu.setList(Collections.singletonList(category));
        BrokeFormEditActivity form = Robolectric.buildActivity(BrokeFormEditActivity.class,
                new Intent().putExtra("menuEntity", menu)).setup().get();
        assertFalse(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());
        type(form, R.id.newsbrokeedit_title, "南门口路段井盖破损");
        type(form, R.id.nameETView, "张三");
        type(form, R.id.cardNumETView, "500235199001011234");
        type(form, R.id.phoneETView, "13800138000");
        type(form, R.id.factsETView, "井盖破损一周无人修");
        type(form, R.id.appealETView, "尽快修复");
        type(form, R.id.reasonETView, "行人安全");
        assertTrue(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());

        form.findViewById(R.id.newsbrokeedit_submit).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, cms.find("broke_reports", "title", "南门口路段井盖破损"));

        type(form, R.id.cardNumETView, "500235199001011239");
        form.findViewById(R.id.newsbrokeedit_submit).performClick();
        Screens.until("the tip-off sent", form::isFinishing);
        JSONObject report = cms.find("broke_reports", "title", "南门口路段井盖破损");
        assertEquals("7", report.getString("categoryid"));
        assertEquals(Screens.MEMBER_ID, report.getString("memberid"));
    }

    private static void type(BrokeFormEditActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
