package com.drabetro.cloud.rongjun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.drabetro.cloud.rongjun.code.RongJunCertificationActivity;
import com.drabetro.cloud.rongjun.code.RongJunSpinner;
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity;
import com.drabetro.cloud.views.CmsSpinner;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** H2 veteran certification: the form refuses an incomplete or wrong application, and a complete one is stored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RongJunCertificationTest {

    /**
     * Fills every field but the photos first, so the photos and then the ID number alone decide
     * whether the form goes out.
     */
    @Test
    public void refusesAnIncompleteFormAndSubmitsACompleteOne() throws Exception {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // Granted before the form starts, since the photo fields below use the camera and storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RongJunCertificationActivity.class).putExtra("setting", setting());
        RongJunCertificationActivity form = Robolectric.buildActivity(RongJunCertificationActivity.class, intent).setup().get();
        TextView apply = form.findViewById(R.id.applyBtn);

        ((EditText) form.findViewById(R.id.nameETView)).setText("张卫国");
        ((EditText) form.findViewById(R.id.identityNumETView)).setText("500235198503124213");
        ((EditText) form.findViewById(R.id.telephoneETView)).setText("13896012345");
        ((EditText) form.findViewById(R.id.addressETView)).setText("云阳县双江街道滨江大道88号");
        form.findViewById(R.id.birthdayView).performClick();
        // Accepts whatever date the picker opens on.
        click(ShadowDialog.getLatestDialog(), "确定");
        form.findViewById(R.id.personAttrView).performClick();
        Dialog attrs = ShadowDialog.getLatestDialog();
        RecyclerView attrList = attrs.findViewById(R.id.recyclerView);
        // Until measured and laid out, the list has no child views, so the loop below would check
        // no box.
        attrList.measure(0, 0);
        attrList.layout(0, 0, 1000, 1000);
        for (int i = 0; i < attrList.getChildCount(); i++) {
            CheckBox box = attrList.getChildAt(i).findViewById(R.id.checkBox);
            // Checks only this attribute and clears any other, so the stored attribute is this one
            // alone.
            box.setChecked("烈士遗属".equals(box.getText().toString()));
        }
        attrs.findViewById(R.id.certainTV).performClick();
        assertEquals("烈士遗属", ((TextView) form.findViewById(R.id.personAttrTV)).getText().toString());
        RongJunSpinner districts = form.findViewById(R.id.spinner);
        districts.performClick();
        // Takes the first district, which the stored record must show as 双江街道.
        popup(districts).performItemClick(0);
        assertFalse("no photos yet: the form can't be sent", apply.isEnabled());

        photo(form, R.id.idFaceView, "face.png");
        photo(form, R.id.idNationalView, "national.png");
        photo(form, R.id.retiredCardView, "card.png");
        assertTrue(apply.isEnabled());
        apply.performClick();
        // This number differs from the accepted one only in its last digit, the check digit, so
        // the form refuses it.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.identityNumETView)).setText("500235198503124212");
        apply.performClick();
        // Sending finishes later, so the toast is polled for rather than read at once.
        Screens.until("the application sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        com.alibaba.fastjson.JSONObject stored = cms.find("rongjun_applications", "memberid", Screens.MEMBER_ID);
        assertEquals("张卫国", stored.getString("name"));
        assertEquals("双江街道", stored.getString("district"));
        assertEquals("3", stored.getString("personattr"));
        assertTrue(stored.getString("retiredcardimage").matches("upload/3/\\d+\\.png"));
        assertTrue(form.isFinishing());
    }

    /** The setting the veteran page hands over, as the CMS gives it. */
    private static RongJunSettingEntity setting() throws IOException {
        try (InputStream in = CmsServer.class.getResourceAsStream("/cms/seed/rongjun_setting.json")) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), RongJunSettingEntity.class).get(0);
        }
    }

    /** Picks a photo from the gallery for one of the three photo fields: a picture whose bytes hold '%'. */
    private static void photo(Activity form, int field, String name) throws IOException {
        // The picked photo comes back as a file path, so a real file must exist on external
        // storage first.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb('%', '%', '%'));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.findViewById(field).performClick();
        click(ShadowDialog.getLatestDialog(), "从相册选择");
        // Choosing from the album starts an activity for result; its intent is answered with the
        // file's path under "selectPhotos".
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file.getAbsolutePath());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectPhotos", photos));
    }

    private static void click(Dialog dialog, String text) {
        click(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first: clicks the first TextView (buttons included) whose text matches exactly; false
     * when none does.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads CmsSpinner's private field "popup" by reflection; renaming that field breaks this
     * helper.
     */
    private static ListPopupWindow popup(CmsSpinner spinner) throws ReflectiveOperationException {
        Field popup = CmsSpinner.class.getDeclaredField("popup");
        popup.setAccessible(true);
        return (ListPopupWindow) popup.get(spinner);
    }
}
