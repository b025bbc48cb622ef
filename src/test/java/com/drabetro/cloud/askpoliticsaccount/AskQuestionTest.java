package com.drabetro.cloud.askpoliticsaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.askpoliticsaccount.activities.ASkCompleteActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskNewsDetailsActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.MyAskActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.SelectAreaActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import cms.CmsServer;

/**
 * 我要问政: the notice, then the three steps (department type and department, title and text without media, type and
 * contact details); a text holding a sensitive word is refused with the word named; the question sent is stored for
 * the department and the complete page opens. A follow-up from the
 * asker's page skips the department step, and a question asked after it has all three again. From a department's
 * page, the question starts at its department; a photo is uploaded once, though the Wi-Fi warning was cancelled
 * before, and the question is listed in 我的提问 with its photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AskQuestionTest {

    /**
     * The follow-up comes first and its complete page is never opened, so the notice flag is still
     * unsaved when the new question starts and the notice is shown.
     */
    @Test
    public void asksAQuestionThroughTheThreeSteps() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        AskNewsDetailsActivity mine = Robolectric.buildActivity(AskNewsDetailsActivity.class, new Intent().putExtra("id", "1206")).setup().get();
        Screens.until("the asker's page", () -> mine.findViewById(R.id.button_zhuiwen).isShown());
        mine.findViewById(R.id.button_zhuiwen).performClick();
        // A follow-up wizard has no department step, so the question step's fields are there from
        // the start.
        AskQuestionActivity followUp = Robolectric.buildActivity(AskQuestionActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        Screens.until("the follow-up's question step", () -> followUp.findViewById(R.id.et_title) != null);
        ((EditText) followUp.findViewById(R.id.et_title)).setText("晚班车何时开始售票？");
        ((EditText) followUp.findViewById(R.id.et_content)).setText("请问19:30晚班车从哪天开始售票，能否网上购票？");
        // The next button is searched for upwards from the title field, because each step has its
        // own next button.
        besides(followUp.findViewById(R.id.et_title), R.id.nextstep).performClick();
        send(followUp);
        // The follow-up had no department step, yet it carries a department as source.
        assertEquals("重庆市交通局", cms.find("consults", "pid", "1206").getString("source"));

        // Built without extras. It opens the notice, not the wizard, because the flag is not saved
        // yet.
        AskStatementActivity statement = Robolectric.buildActivity(AskStatementActivity.class).setup().get();
        TextView agree = statement.findViewById(R.id.nextstep);
        // The agree button being enabled is the sign that the notice has loaded.
        Screens.until("the notice", agree::isEnabled);
        WebView notice = (WebView) ((ViewGroup) statement.findViewById(R.id.statementView)).getChildAt(0);
        assertTrue(shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("云阳网络问政须知"));
        agree.performClick();
        Intent next = shadowOf(statement).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), next.getComponent().getClassName());

        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, next).setup().get();
        // step 1: the department type, then one of its departments, each picked in SelectAreaActivity
        Screens.until("the department step", () -> ask.findViewById(R.id.rl_dep_type) != null);
        // tap, not performClick: the department step drops a tap that comes within half a second
        // of the one before.
        tap(ask.findViewById(R.id.rl_dep_type));
        pick(ask, "县级部门");
        assertEquals("县级部门", ((TextView) ask.findViewById(R.id.dep_type_tv)).getText().toString());
        tap(ask.findViewById(R.id.rl_dep));
        pick(ask, "县交通局");
        assertEquals("县交通局", ((TextView) ask.findViewById(R.id.dep_tv)).getText().toString());
        // Also a tap, since the last tap on this step may be less than half a second ago.
        tap(besides(ask.findViewById(R.id.rl_dep), R.id.nextstep));

        // step 2: the question, without photos or videos
        Screens.until("the question step", () -> ask.findViewById(R.id.et_title) != null);
        ((EditText) ask.findViewById(R.id.et_title)).setText("滨江路公交站台夜间照明不足");
        ((EditText) ask.findViewById(R.id.et_content)).setText("双江街道滨江路公交站台的路灯坏了半个月，晚上候车看不清来车，请尽快维修。");
        // The half-second rule belongs only to the department step, so a plain click works here.
        besides(ask.findViewById(R.id.et_title), R.id.nextstep).performClick();

        // step 3: a question type and the asker's name and mobile number, then send
        fill(ask, "办证刻章");
        // The refusal dialog quotes the word found in the name.
        Screens.until("the refusal naming the word", () -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("\"办证刻章\""));
        // A refused question leaves the wizard open on step 3, so the same wizard can send again.
        assertFalse(ask.isFinishing());
        // Same step, now with a name that has no sensitive word.
        send(ask);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JSONObject question = cms.find("consults", "title", "滨江路公交站台夜间照明不足");
        // groupid and source come from step 1. typeid comes from the second of the four type rows
        // (建议), which is sent as "2".
        assertEquals("2302", question.getString("groupid"));
        assertEquals("县交通局", question.getString("source"));
        assertEquals("2", question.getString("typeid"));
        assertEquals("李明", question.getString("username"));
        assertEquals("13908260235", question.getString("phone"));
        assertEquals(Screens.MEMBER_ID, question.getString("memberid"));

        Intent done = shadowOf(ask).getNextStartedActivity();
        assertEquals(ASkCompleteActivity.class.getName(), done.getComponent().getClassName());
        XmlUtils settings = XmlUtils.getInstance(RuntimeEnvironment.getApplication());
        // The wizard has finished, but the flag is still empty: sending does not save it.
        assertEquals("", settings.getKeyStringValue("askstatement", ""));
        ASkCompleteActivity complete = Robolectric.buildActivity(ASkCompleteActivity.class, done).setup().get();
        assertTrue(complete.findViewById(R.id.back_to_consult).isShown());
        // the complete page saves the flag: once a question is asked, the notice is not shown before the next one
        assertEquals("askstatement", settings.getKeyStringValue("askstatement", ""));
    }

    @Test
    public void asksADepartmentWithAPhoto() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        // With the flag saved, the department page opens the wizard straight away instead of the
        // notice.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("askstatement", "askstatement");
        // Granted up front so the photo flow does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConsultDepartmentEntity department = new ConsultDepartmentEntity();
        // The wizard starts at this department and shows its name in dep_tv.
        department.setId(2);
        department.setName("县交通局");
        DepAskListActivity page = Robolectric.buildActivity(DepAskListActivity.class, new Intent().putExtra("entity", department)).setup().get();
        page.findViewById(R.id.ask_questions_rl).performClick();
        AskQuestionActivity ask = Robolectric.buildActivity(AskQuestionActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        Screens.until("the department step", () -> ask.findViewById(R.id.dep_tv) != null);
        assertEquals("县交通局", ((TextView) ask.findViewById(R.id.dep_tv)).getText().toString());
        // tap, because of the department step's half-second rule.
        tap(besides(ask.findViewById(R.id.rl_dep), R.id.nextstep));

        Screens.until("the question step", () -> ask.findViewById(R.id.et_title) != null);
        ((EditText) ask.findViewById(R.id.et_title)).setText("滨江路公交站台雨棚破损");
        ((EditText) ask.findViewById(R.id.et_content)).setText("滨江路公交站台的雨棚被风吹破，下雨天候车的人都淋湿了。");
        // A real 40×30 PNG, so the upload reads a file that exists.
        File photo = new File(Environment.getExternalStorageDirectory(), "rain-shelter.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView media = ask.findViewById(R.id.recycler_view);
        // With no media picked, the list holds only the add button.
        Screens.until("the add button", () -> media.getChildCount() == 1);
        media.getChildAt(0).findViewById(R.id.image_item_feedback).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        Intent picker = shadowOf(ask).getNextStartedActivityForResult().intent;
        ArrayList<BrokeMediaIndex> picked = new ArrayList<>();
        picked.add(new BrokeMediaIndex(2, photo.getAbsolutePath()));
        // The picked photo is handed back twice: as a path in selectPhotos and as an entry in
        // mediaList.
        shadowOf(ask).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selectPhotos", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())))
                .putExtra("mediaList", picked));
        // the warning to send over Wi-Fi: cancelled, then confirmed
        View next = besides(ask.findViewById(R.id.et_title), R.id.nextstep);
        next.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        // The cancelled warning comes up again on the second click. Only the confirmed one sends,
        // and the photo is uploaded once.
        next.performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        send(ask);

        JSONObject question = cms.find("consults", "title", "滨江路公交站台雨棚破损");
        assertEquals("县交通局", question.getString("source"));
        assertEquals(null, cms.find("uploads", "id", "2"));
        MyAskActivity myQuestions = Robolectric.buildActivity(MyAskActivity.class).setup().get();
        ListView rows = (ListView) ((PullToRefreshListView) myQuestions.findViewById(R.id.my_question_ptrlv)).getRefreshableView();
        Screens.until("the question listed", () -> rows.getChildCount() > 0 && Screens.texts(rows.getChildAt(0)).contains("滨江路公交站台雨棚破损"));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AskNewsDetailsActivity detail = Robolectric.buildActivity(AskNewsDetailsActivity.class, shadowOf(myQuestions).getNextStartedActivity()).setup().get();
        Screens.until("the question's photo", () -> ((GridView) detail.findViewById(R.id.ask_detail_imag_grid)).getAdapter() != null);
        // Exactly one image: cancelling the warning did not leave a second upload.
        assertEquals(1, ((GridView) detail.findViewById(R.id.ask_detail_imag_grid)).getAdapter().getCount());
    }

    /** Step 3: a question type and the asker's name and mobile number, then send; the question is sent. */
    private static void send(AskQuestionActivity ask) {
        // The name holds no sensitive word, so the question goes through and the wizard finishes.
        fill(ask, "李明");
        Screens.until("the question sent", ask::isFinishing);
    }

    /** Step 3 filled in with the asker's name, then send. */
    private static void fill(AskQuestionActivity ask, String name) {
        ViewPager steps = ask.findViewById(R.id.viewPager);
        // Waits for the last page of the ViewPager and for all four type rows to be laid out, so
        // the rows can be picked by index.
        Screens.until("the question types", () -> steps.getCurrentItem() == steps.getAdapter().getCount() - 1
                && ((RecyclerView) ask.findViewById(R.id.select_question_type_recycler_view)).getChildCount() == 4);
        RecyclerView types = ask.findViewById(R.id.select_question_type_recycler_view);
        assertEquals("建议", Screens.texts(types).get(1));
        types.getChildAt(1).performClick();
        ((EditText) ask.findViewById(R.id.et_name)).setText(name);
        ((EditText) ask.findViewById(R.id.et_telephone)).setText("13908260235");
        // Searching from the type list reaches step 3's own next button.
        besides(types, R.id.nextstep).performClick();
    }

    /**
     * Depth-first; only the first TextView whose text matches exactly is clicked. Returns false
     * when no view matches, so a missing text clicks nothing and throws nothing.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof check in the condition ends the loop at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The department step ignores a tap within half a second of the one before. */
    private static void tap(View view) {
        try {
            // 600 ms is over the half second the department step waits, with 100 ms to spare.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so tap needs no throws clause.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** Picks a row in the SelectAreaActivity the wizard opened, and hands its result back. */
    private static void pick(AskQuestionActivity ask, String name) {
        ShadowActivity shadow = shadowOf(ask);
        // the activities started so far are all on the record (the wizard itself among them): skip to the picker
        Screens.until("the picker", () -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            if (next != null && !SelectAreaActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                shadow.getNextStartedActivityForResult();
                return false;
            }
            // Nothing started yet means keep waiting.
            return next != null;
        });
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        SelectAreaActivity picker = Robolectric.buildActivity(SelectAreaActivity.class, opened.intent).setup().get();
        ViewGroup rows = ((PullToRefreshRecyclerView) picker.findViewById(R.id.public_platform)).getRefreshableView();
        Screens.until("the row " + name, () -> row(rows, name) != null);
        row(rows, name).performClick();
        // A row click must finish the picker with RESULT_OK, or the wizard gets nothing.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result is delivered to the wizard as its activity result for that intent.
        shadow.receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.until("the pick shown", () -> true);
    }

    /** The view of an id in the same step as a view (each step has its own next button). */
    private static View besides(View view, int id) {
        // findViewById also matches the view itself, so the nearest ancestor that holds the id
        // wins. An id held by no ancestor ends in an exception at the top of the tree, not in
        // null.
        View step = view;
        while (step.findViewById(id) == null) {
            step = (View) step.getParent();
        }
        return step.findViewById(id);
    }

    /**
     * Returns the first row whose texts contain the text, or null while it is not laid out yet.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }
}
