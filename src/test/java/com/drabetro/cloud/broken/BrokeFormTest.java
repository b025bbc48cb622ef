package com.drabetro.cloud.broken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.activities.BrokeFormEditActivity;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A formal tip-off: the form is checked (name, ID number, phone) before it is sent; a valid one is stored. A photo and a
 * recording stand in for the facts: each is uploaded (the recording in chunks) and sent with the tip-off, which its
 * category lists with its photo.
 */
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
        // An empty form cannot be submitted.
        assertFalse(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());
        type(form, R.id.newsbrokeedit_title, "南门口路段井盖破损");
        type(form, R.id.nameETView, "张三");
        type(form, R.id.cardNumETView, "500235199001011234");
        type(form, R.id.phoneETView, "13800138000");
        type(form, R.id.factsETView, "井盖破损一周无人修");
        type(form, R.id.appealETView, "尽快修复");
        type(form, R.id.reasonETView, "行人安全");
        // Submit enables once every field has text; the values are only checked on submit.
        assertTrue(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());

        form.findViewById(R.id.newsbrokeedit_submit).performClick();
        // This ID number differs from the accepted one only in its last digit, so the rejection
        // rests on that digit.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // A rejected form sends nothing.
        assertEquals(null, cms.find("broke_items", "title", "南门口路段井盖破损"));

        type(form, R.id.cardNumETView, "500235199001011239");
        form.findViewById(R.id.newsbrokeedit_submit).performClick();
        Screens.until("the tip-off sent", form::isFinishing);
        JSONObject report = cms.find("broke_items", "title", "南门口路段井盖破损");
        assertEquals("7", report.getString("categoryid"));
        // The tip-off is stored under the signed-in member.
        assertEquals(Screens.MEMBER_ID, report.getString("memberid"));
    }

    @Test
    public void sendsAPhotoAndARecordingInPlaceOfTheFacts() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        BrokeMenuItem category = new BrokeMenuItem();
        category.setId("1");
        category.setName("城市管理");
        BrokeMenuEntity menu = new BrokeMenuEntity();
        menu.setList(Collections.singletonList(category));
        BrokeFormEditActivity form = Robolectric.buildActivity(BrokeFormEditActivity.class,
                new Intent().putExtra("menuEntity", menu)).setup().get();
        type(form, R.id.newsbrokeedit_title, "复兴街人行道地砖松动");
        type(form, R.id.nameETView, "张三");
        type(form, R.id.cardNumETView, "500235199001011239");
        type(form, R.id.phoneETView, "13800138000");
        // Facts, appeal and reason are left empty, so submit stays disabled until a photo and a
        // recording stand in for them.
        assertFalse(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());

        // A real file is written so the picker's result can carry a path that exists.
        File photo = new File(Environment.getExternalStorageDirectory(), "paving.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(R.id.newsbrokeedit_add_image).performClick();
        // The picker is not run; its result is fed back as if one photo had been chosen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhotos", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        // a recording of 1.5 MB, sent in two chunks
        File recording = new File(Environment.getExternalStorageDirectory(), "paving.amr");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // 1536 × 1024 = 1,572,864 bytes: a first chunk of 1,048,576 and a second of 524,288
            // starting at offset 1,048,576.
            out.write(new byte[1536 * 1024]);
        }
        form.findViewById(R.id.newsbrokeedit_add_audio).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", recording.getAbsolutePath()).putExtra("time", 12));
        // A photo plus a recording is enough to enable submit without the text fields.
        assertTrue(form.findViewById(R.id.newsbrokeedit_submit).isEnabled());
        form.findViewById(R.id.newsbrokeedit_submit).performClick();
        Screens.until("the tip-off sent", form::isFinishing);

        JSONObject report = cms.find("broke_items", "title", "复兴街人行道地砖松动");
        // Files are stored in the order added: the image first, the audio second.
        JSONArray files = JSON.parseArray(report.getString("files"));
        assertEquals("image", files.getJSONObject(0).getString("type"));
        assertEquals("audio", files.getJSONObject(1).getString("type"));
        // The audio entry's data is the upload's vid.
        JSONObject upload = cms.find("uploads", "vid", files.getJSONObject(1).getString("data"));
        assertEquals("upload/" + upload.getString("vid") + ".amr", upload.getString("url"));
        // The second chunk starts at 1 MiB and holds the remaining 512 KiB.
        assertEquals("524288", cms.find("upload_chunks", "offset", "1048576").getString("file.size"));

        // A bare activity serves as the launcher for BrokeMoreActivity.start.
        Activity module = Robolectric.buildActivity(Activity.class).setup().get();
        // Category "1" is the one the form used, so the new tip-off is listed here.
        BrokeMoreActivity.start(module, "1", "城市管理");
        BrokeMoreActivity more = Robolectric.buildActivity(BrokeMoreActivity.class, shadowOf(module).getNextStartedActivity()).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) more.findViewById(R.id.pull_to_recyclerview)).getRefreshableView();
        Screens.until("the tip-off listed", () -> Screens.texts(list).contains("复兴街人行道地砖松动"));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("复兴街人行道地砖松动")) {
                list.getChildAt(i).performClick();
            }
        }
        BrokeDetailActivity detail = Robolectric.buildActivity(BrokeDetailActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        assertEquals("复兴街人行道地砖松动", ((TextView) detail.findViewById(R.id.broke_detail_title)).getText().toString());
        // The listed tip-off carries a photo, so its detail shows the picture.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.broke_detail_picture).getVisibility());
    }

    private static void type(BrokeFormEditActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
