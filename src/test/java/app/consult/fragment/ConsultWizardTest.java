package app.consult.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.consult.adapter.ConsultPagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.consult.activity.ConsultCompleteActivity;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import cms.CmsServer;

/**
 * 咨询's submit wizard, from an area's list: the departments of 云阳 to pick one (or the media, under 媒体), the
 * question, then its area, type and the asker's details; the consult sent is listed in its area.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConsultWizardTest {

    @Test
    public void asksADepartmentThroughTheWizard() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        // More than three pages must exist so index 3, 双江街道, is there.
        ViewPager areas = ConsultHomeTest.consultPages(home, 3);
        areas.setCurrentItem(3);
        Fragment shuangjiang = ((ConsultPagerAdapter) areas.getAdapter()).getItem(3);
        Screens.until("the area's page", () -> shuangjiang.getView() != null);
        shuangjiang.getView().findViewById(R.id.ask_questions_rl).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsultEditTabActivity.class.getName(), opened.getComponent().getClassName());

        ConsultEditTabActivity wizard = Robolectric.buildActivity(ConsultEditTabActivity.class, opened).setup().get();
        RecyclerView departments = wizard.findViewById(R.id.poa_select_rv);
        Screens.until("the departments", () -> Screens.texts(departments).contains("县交通局"));
        // The ✓ after 县城管局 marks it checked before any tap, which is why the next button is
        // already enabled.
        assertEquals(Arrays.asList("县城管局", "✓", "县交通局", "县教委", "县卫健委", "县水利局", "双江街道办事处", "青龙街道办事处"), Screens.texts(departments));
        Screens.tap(wizard.findViewById(R.id.select_type), "媒体");
        RecyclerView media = wizard.findViewById(R.id.select_media);
        Screens.until("the media", () -> media.isShown() && Screens.texts(media).contains("云阳县融媒体中心"));
        // Choosing 媒体 hides the department list.
        assertFalse(departments.isShown());
        Screens.tap(wizard.findViewById(R.id.select_type), "部门");
        assertTrue(departments.isShown() && !media.isShown());
        View next = wizard.findViewById(R.id.consult_edit_next);
        assertTrue(next.isEnabled());
        // Child 1 is 县交通局, which the stored consult later names as its source.
        departments.getChildAt(1).performClick();
        next.performClick();

        // The step changes after the tap, so the test waits for the title field to be shown.
        Screens.until("the question step", () -> wizard.findViewById(R.id.et_title) != null && wizard.findViewById(R.id.et_title).isShown());
        ((EditText) wizard.findViewById(R.id.et_title)).setText("滨江路公交站台能否加装座椅");
        ((EditText) wizard.findViewById(R.id.et_content)).setText("滨江路公交站台候车人多，老人站着等车很辛苦，希望加装几把座椅。");
        next.performClick();

        // The test waits until all four areas are listed. Child 0 is the area later stored as
        // 500235001.
        Screens.until("the question areas", () -> wizard.findViewById(R.id.select_question_area_recycler_view) != null
                && ((ViewGroup) wizard.findViewById(R.id.select_question_area_recycler_view)).getChildCount() == 4);
        ((ViewGroup) wizard.findViewById(R.id.select_question_area_recycler_view)).getChildAt(0).performClick();
        // Type index 1 of the four.
        sendTheLastStep(wizard, 1);
        assertEquals(ConsultCompleteActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        JSONObject question = cms.find("consults", "title", "滨江路公交站台能否加装座椅");
        assertEquals("县交通局", question.getString("source"));
        assertEquals(500235001, question.getIntValue("areaid"));
        PullToRefreshRecyclerView list = shuangjiang.getView().findViewById(R.id.pull_to_refresh_recycler_view);
        // A pull refresh reloads the area's list so the new consult appears.
        list.doPullRefreshing(true, 0);
        Screens.until("the consult listed in its area", () -> Screens.texts(list).contains("滨江路公交站台能否加装座椅"));
    }

    @Test
    public void aTappedMediaStaysListed() {
        Screens.signIn();
        ConsultEditTabActivity wizard = openTheWizard();
        Screens.tap(wizard.findViewById(R.id.select_type), "媒体");
        RecyclerView media = wizard.findViewById(R.id.select_media);
        Screens.until("the media", () -> media.isShown() && Screens.texts(media).contains("云阳县融媒体中心"));
        media.getChildAt(0).performClick();
        // The test waits for the relayout after the tap, then expects the tapped medium still
        // listed and checked.
        Screens.until("the media drawn again", () -> !media.isLayoutRequested());
        assertEquals(Arrays.asList("云阳县融媒体中心", "✓"), Screens.texts(media));
    }

    @Test
    public void showsTheAudioRecordedForTheQuestion() {
        Screens.signIn();
        ConsultEditTabActivity wizard = openTheQuestionStep();
        wizard.findViewById(R.id.audio_icon).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(wizard).getNextStartedActivityForResult();
        BrokeAudioRecordActivity recorder = Robolectric.buildActivity(BrokeAudioRecordActivity.class, opened.intent).setup().get();
        recorder.findViewById(R.id.broke_audio_record_button).performClick();
        // Three seconds of main-looper time pass between start and stop, so the recording has a
        // length.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        recorder.findViewById(R.id.broke_audio_record_button).performClick();
        // The recorder's own result code and intent are handed back to the wizard.
        shadowOf(wizard).receiveResult(opened.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        RecyclerView media = wizard.findViewById(R.id.recycler_view);
        Screens.until("the audio listed", () -> media.getChildCount() == 1);
    }

    @Test
    public void showsThePhotoTakenForTheQuestion() {
        Screens.signIn();
        // The permissions are granted first so 拍照 goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConsultEditTabActivity wizard = openTheQuestionStep();
        wizard.findViewById(R.id.pic_icon).performClick();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data, yet one item is expected in the list.
        shadowOf(wizard).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView media = wizard.findViewById(R.id.recycler_view);
        Screens.until("the photo listed", () -> media.getChildCount() == 1);
    }

    /** The wizard past its first step, with the department it checks first. */
    private static ConsultEditTabActivity openTheQuestionStep() {
        ConsultEditTabActivity wizard = openTheWizard();
        RecyclerView departments = wizard.findViewById(R.id.poa_select_rv);
        Screens.until("the departments", () -> Screens.texts(departments).contains("县交通局"));
        // No department is tapped here, so the pre-checked one is kept.
        wizard.findViewById(R.id.consult_edit_next).performClick();
        Screens.until("the question step", () -> wizard.findViewById(R.id.et_title) != null && wizard.findViewById(R.id.et_title).isShown());
        return wizard;
    }

    /** The wizard as 我要咨询 on an area's page (双江街道) opens it. */
    private static ConsultEditTabActivity openTheWizard() {
        HomeAppFiveActivity home = Screens.openTab(3, 1);
        ViewPager areas = ConsultHomeTest.consultPages(home, 3);
        areas.setCurrentItem(3);
        Fragment shuangjiang = ((ConsultPagerAdapter) areas.getAdapter()).getItem(3);
        Screens.until("the area's page", () -> shuangjiang.getView() != null);
        shuangjiang.getView().findViewById(R.id.ask_questions_rl).performClick();
        return Robolectric.buildActivity(ConsultEditTabActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The wizard's last step: a question type, the asker's name and telephone, the agreement; sends the consult. */
    public static void sendTheLastStep(ConsultEditTabActivity wizard, int type) {
        // Four types are listed, so type must be between 0 and 3.
        Screens.until("the question types", () -> wizard.findViewById(R.id.select_question_type_recycler_view) != null
                && ((ViewGroup) wizard.findViewById(R.id.select_question_type_recycler_view)).getChildCount() == 4);
        ((ViewGroup) wizard.findViewById(R.id.select_question_type_recycler_view)).getChildAt(type).performClick();
        ((EditText) wizard.findViewById(R.id.et_name)).setText("李明");
        ((EditText) wizard.findViewById(R.id.et_telephone)).setText("13908260235");
        // Submitting requires the agreement box. The test waits for next to become enabled before
        // tapping.
        wizard.findViewById(R.id.cb_consult).performClick();
        View next = wizard.findViewById(R.id.consult_edit_next);
        Screens.until("the submit button", next::isEnabled);
        next.performClick();
        // The wizard finishing marks the consult as sent.
        Screens.until("the consult sent", wizard::isFinishing);
    }
}
