package app.broke.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.broke.list.BrokePagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.cj.yun.yunyang.R;
import com.cj.yun.yunyang.Screens;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.activities.BrokeEditActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;

import cms.CmsServer;

/**
 * The home's 政务 menu, tab 爆料: the tip-off categories, a category's tip-offs newest first, a tip-off opens its detail;
 * 我要爆料 sends a tip-off with its photo uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BrokeTabTest {

    @Test
    public void showsTheCategoriesAndACategorysTipOffs() {
        HomeAppFiveActivity home = Screens.openTab(3, 2);
        Screens.until("the tab's page", () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BrokeTabFragment));
        Fragment broke = home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BrokeTabFragment).findFirst().get();
        Screens.until("the categories", () -> broke.getView().findViewById(R.id.indicator) != null
                && Screens.texts(broke.getView().findViewById(R.id.indicator)).size() == 4);
        View categories = broke.getView().findViewById(R.id.indicator);
        assertEquals(Arrays.asList("最新", "城市管理", "交通出行", "民生求助"), Screens.texts(categories));

        ((ViewGroup) ((ViewGroup) categories).getChildAt(0)).getChildAt(1).performClick();
        ViewPager pager = broke.getView().findViewById(R.id.broke_containerpager);
        View cityPage = ((BrokePagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = ((PullToRefreshRecyclerView) cityPage.findViewById(R.id.pull_to_recyclerview)).getRefreshableView();
        Screens.until("the category's tip-offs", () -> Screens.texts(list).contains("复兴街垃圾清运不及时，周边异味明显"));
        assertEquals(Arrays.asList("城市管理", "滨江步道多处路灯不亮，夜跑存在安全隐患", "滨江晨跑", "12-09 21:05",
                "复兴街垃圾清运不及时，周边异味明显", "江城读者", "12-03 08:20", "没有更多数据了"), Screens.texts(list));

        list.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BrokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5104", ((BrokeItem) detail.getSerializableExtra("entity")).getReportid());
    }

    @Test
    public void publishesATipOffWithAPhoto() throws IOException {
        CmsServer cms = CmsServer.start();
        Screens.signIn();
        HomeAppFiveActivity home = Screens.openTab(3, 2);
        Screens.until("the publish button and the categories", () -> home.findViewById(R.id.broke_publish_btn) != null
                && home.findViewById(R.id.broke_publish_btn).isShown() && Screens.texts(home.getWindow().getDecorView()).contains("民生求助"));
        home.findViewById(R.id.broke_publish_btn).performClick();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BrokeEditActivity.class.getName(), opened.getComponent().getClassName());
        BrokeEditActivity edit = Robolectric.buildActivity(BrokeEditActivity.class, opened).setup().get();
        ((EditText) edit.findViewById(R.id.newsbrokeedit_title)).setText("人和街道路口信号灯不亮");
        File photo = new File(Environment.getExternalStorageDirectory(), "signal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.newsbrokeedit_add_image).performClick();
        Shadows.shadowOf(edit).receiveResult(Shadows.shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhotos", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        edit.findViewById(R.id.newsbrokeedit_submit).performClick();
        Screens.until("the tip-off sent", edit::isFinishing);

        JSONObject report = cms.find("broke_items", "title", "人和街道路口信号灯不亮");
        JSONObject image = JSON.parseArray(report.getString("files")).getJSONObject(0);
        assertEquals("image", image.getString("type"));
        assertTrue(image.getJSONObject("data").getString("url").endsWith("upload/1/signal.png"));
    }
}
