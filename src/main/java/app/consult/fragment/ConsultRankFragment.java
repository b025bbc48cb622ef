/*
 * Shows a ranking list for consultations, with three top tabs, two sub-tabs and a spinner for the
 * time period; the active selection is sent as request parameters. Arguments are read in initData.
 * afterViewInit then wires the views and starts the start-data callback. Whether that callback
 * succeeds or fails, it ends in updateMainCategory, which recolours the tabs and calls
 * loadRankList. Every tab click and every spinner pick re-runs that path. The latest request is
 * kept in apiRequest so it can be cancelled on reload or pause. Tapping a row either opens a
 * department screen or opens this ranking screen again one level deeper.
 */
package app.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.RankConsultAdapter;
import app.consult.data.ConsultStartDataRepository;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.consult.activity.ConsultRankActivity;
import com.drabetro.cloud.consult.activity.ConsultTwoDepartmentActivity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.ConsultRankSpinner;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * Receives row taps through OnItemClickListener. View clicks arrive through the onClick override,
 * which the listeners set in afterViewInit route to this fragment.
 */
public class ConsultRankFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private LinearLayout centerLayout;
    private ImageView centerIcon;
    private TextView centerText;
    private LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView myQuestionText;
    private View lineBottom;
    private TextView pointText;
    private TextView myAttentionText;
    private View lineBottom2;
    private ConsultRankSpinner rankSpinner;
    private TextView rankTimeText;
    private ListView rankList;

    /**
     * Taken from the "startData" argument; it decides the sub-tab labels and visibility and is
     * passed on when drilling down.
     */
    private ConsultStartDataEntity startData;
    private int areaId;
    /**
     * Spinner position used as the rank period: 0 year, 1 month, 2 week, 3 day, in the order
     * rankTitles is filled. It defaults to 1 when the argument is absent.
     */
    private int category = 1;
    private List<String> rankTitles;
    /**
     * Sent with every request. A value of 2, with a positive areaId, lets attention-tab rows open
     * a deeper ranking screen.
     */
    private int rankLevel;
    /**
     * Selected top tab: 0 left, 1 center, 2 right. It is also passed to the adapter as its mode.
     */
    private int mainCategory = 0;
    /**
     * Selected sub-tab: 0 for the question text, 1 for the attention text.
     */
    private int localCategory = 0;
    /**
     * A value of 0 means "not given", so loadStartData replaces it with startData's own level.
     */
    private int startDataLevel = 0;
    private RankConsultAdapter adapter;
    private LoadingView loadingView;
    /**
     * Handle of the most recent rank request, kept so a newer load or a pause can cancel it.
     */
    private OpenCmsClient apiRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.rank_consult_two_fragment;
    }

    @Override
    protected void initView(View rootView) {
        loadingView = findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadRankList();
            }
        });
        leftLayout = findView(R.id.ll_left);
        leftIcon = findView(R.id.iv_left);
        leftText = findView(R.id.tv_left);
        centerLayout = findView(R.id.ll_center);
        centerIcon = findView(R.id.iv_center);
        centerText = findView(R.id.tv_center);
        rightLayout = findView(R.id.ll_right);
        rightIcon = findView(R.id.iv_right);
        rightText = findView(R.id.tv_right);

        myQuestionText = findView(R.id.my_question_consult);
        lineBottom = findView(R.id.line_bottom);
        pointText = findView(R.id.point);
        myAttentionText = findView(R.id.my_attention_consult);
        lineBottom2 = findView(R.id.line_bottom_2);

        rankSpinner = findView(R.id.sp_consult);
        rankTimeText = findView(R.id.rank_time);
        rankList = findView(R.id.rank_list);
        rankList.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null here. main_category and local_category fall back to 0
        // through getInt when missing.
        startData = (ConsultStartDataEntity) getArguments().get("startData");
        areaId = getArguments().getInt("areaid", 0);
        rankLevel = getArguments().getInt("level", 0);
        category = getArguments().getInt("category", 1);
        startDataLevel = getArguments().getInt("startDataLevel", 0);
        mainCategory = getArguments().getInt("main_category");
        localCategory = getArguments().getInt("local_category");
        // The add order fixes the mapping from spinner position to category value, so it must
        // match what the request expects.
        rankTitles = new ArrayList<>();
        rankTitles.add(this.getResources().getString(R.string.year_rank));
        rankTitles.add(this.getResources().getString(R.string.month_rank));
        rankTitles.add(this.getResources().getString(R.string.week_rank));
        rankTitles.add(this.getResources().getString(R.string.day_rank));
        // The adapter starts empty and is filled only by a successful loadRankList.
        adapter = new RankConsultAdapter(mainCategory);
        adapter.setData(currentActivity, new ArrayList<>());
    }

    @Override
    protected void afterViewInit() {
        // Started first. Its callback triggers the first list load, so no load happens before the
        // start-data callback runs.
        loadStartData();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String data = format.format(date);
        // The update_time string is used as a format pattern, with today's date (for example
        // 2024-05-01 in yyyy-MM-dd) as its single argument.
        rankTimeText.setText(String.format(getResources().getString(R.string.update_time), data));
        lineBottom.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        lineBottom2.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));
        rankSpinner.setList(rankTitles);
        rankSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is stored directly as the category request parameter.
                category = position;
                loadRankList();
            }
        });
        rankList.setAdapter(adapter);

        leftLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        myQuestionText.setOnClickListener(this);
        myAttentionText.setOnClickListener(this);
    }

    private void loadStartData() {
        ConsultStartDataRepository.loadStartData(currentActivity, new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                updateMainCategory();
            }

            @Override
            public void onNext(ConsultStartDataEntity entity) {
                // Layout decisions read the startData field from the arguments. If that field is
                // null, the labels and visibilities stay as laid out and only the list is loaded.
                if (startData != null) {
                    // Example: with no "startDataLevel" argument and startData at level 2, this
                    // becomes 2, so the second branch below sets the unit and county labels.
                    startDataLevel = startDataLevel == 0 ? startData.getLevel() : startDataLevel;
                    View centerView = findView(R.id.consult_rank_center_root);
                    String[] levels = startData.getLevel_alias();
                    // INVISIBLE rather than GONE keeps the center root's space in the layout.
                    if (!startData.isIs_level_show()) {
                        centerView.setVisibility(View.INVISIBLE);
                    } else if (startDataLevel == 1) {
                        myAttentionText.setVisibility(View.VISIBLE);
                        pointText.setVisibility(View.VISIBLE);
                        if (levels != null && levels.length > 0) {
                            String s1 = TextUtils.isEmpty(levels[0]) ? getResources().getString(R.string.bureau) : levels[0];
                            myQuestionText.setText(s1);
                            // Each alias falls back to a resource string when missing or empty.
                            // Example: levels {"A", ""} gives "A" and the city/state text.
                            String s2 = (levels.length > 1) && !TextUtils.isEmpty(levels[1]) ? levels[1] : getResources().getString(R.string.city_and_state);
                            myAttentionText.setText(s2);
                        } else {
                            myQuestionText.setText(getResources().getString(R.string.bureau));
                            myAttentionText.setText(getResources().getString(R.string.city_and_state));
                        }
                    } else if (startDataLevel == 2 || rankLevel == 2) {
                        myAttentionText.setVisibility(View.VISIBLE);
                        pointText.setVisibility(View.VISIBLE);
                        if (levels != null && levels.length > 0) {
                            String s1 = TextUtils.isEmpty(levels[0]) ? getResources().getString(R.string.unit) : levels[0];
                            myQuestionText.setText(s1);
                            String s2 = (levels.length > 1) && !TextUtils.isEmpty(levels[1]) ? levels[1] : getResources().getString(R.string.county_and_district);
                            myAttentionText.setText(s2);
                        } else {
                            myQuestionText.setText(getResources().getString(R.string.unit));
                            myAttentionText.setText(getResources().getString(R.string.county_and_district));
                        }
                    } else if (startDataLevel == 3 || rankLevel == 3) {
                        // At level 3 only the question sub-tab and no separator dot remain
                        // visible.
                        myAttentionText.setVisibility(View.GONE);
                        pointText.setVisibility(View.GONE);
                    }
                }
                // Reached after any branch, so the list still loads whatever the level.
                updateMainCategory();
            }
        });
    }

    /**
     * Every selection change goes through here. It clears all highlights, marks the tab matching
     * mainCategory, then hands off to updateCategorySelection, which reloads the list. A
     * mainCategory outside 0 to 2 leaves every top tab grey.
     */
    private void updateMainCategory() {
        resetTabColors();
        if (mainCategory == 0) {
            ActivityUtils.setViewPictureColor(currentActivity, leftIcon, ActivityUtils.getThemeColor(currentActivity));
            leftText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        } else if (mainCategory == 1) {
            ActivityUtils.setViewPictureColor(currentActivity, centerIcon, ActivityUtils.getThemeColor(currentActivity));
            centerText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        } else if (mainCategory == 2) {
            ActivityUtils.setViewPictureColor(currentActivity, rightIcon, ActivityUtils.getThemeColor(currentActivity));
            rightText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        }
        updateCategorySelection();
    }

    private void updateCategorySelection() {
        // Any localCategory other than 0 highlights the attention sub-tab.
        if (localCategory == 0) {
            myQuestionText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            myAttentionText.setTextColor(ActivityUtils.getThemeColor(currentActivity));
            lineBottom2.setVisibility(View.VISIBLE);
        }
        // Called on each tab change, so a click both repaints and refetches.
        loadRankList();
    }

    private void resetTabColors() {
        ActivityUtils.setViewPictureColor(currentActivity, leftIcon, getResources().getColor(com.zt.player.R.color.color_999999));
        ActivityUtils.setViewPictureColor(currentActivity, centerIcon, getResources().getColor(com.zt.player.R.color.color_999999));
        ActivityUtils.setViewPictureColor(currentActivity, rightIcon, getResources().getColor(com.zt.player.R.color.color_999999));
        leftText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        centerText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        rightText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        lineBottom.setVisibility(View.INVISIBLE);
        lineBottom2.setVisibility(View.INVISIBLE);
        myQuestionText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        myAttentionText.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        // Puts the spinner back on index 1, the month title, each time the tabs are refreshed.
        rankSpinner.setSelection(1);
    }

    /**
     * If a load is already showing, the older request is cancelled and the loading state kept.
     * Otherwise the indicator is started. The request uses the current mainCategory,
     * localCategory, category, areaId and rankLevel.
     */
    private void loadRankList() {
        if (loadingView.isLoading()) {
            cancelApiRequest(apiRequest);
        } else {
            loadingView.startLoading();
        }
        apiRequest = CTMediaCloudRequest.getInstance().requestConsultRankList(mainCategory, localCategory, category, areaId, rankLevel, String.class,
                new CmsSubscriber<String>(currentActivity) {
                    @Override
                    public void onSuccess(String data1) {
                        List<NewBrokeItem> list = null;
                        try {
                            BaseResultEntity entity = FastJsonTools.createJsonBean(data1, BaseResultEntity.class);
                            // A list is built only when the state flag is true and both data and
                            // its stat payload exist. In every other case list stays null and the
                            // view shows no data.
                            if (entity.isState() && entity.getData() != null && entity.getData().getStat() != null) {
                                list = FastJsonTools.createJsonToListBean(entity.getData().getStat(), NewBrokeItem.class);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            loadingView.stopLoadingNoData();
                        }
                        // A non-null but empty list still clears the adapter and reports success.
                        if (list != null) {
                            adapter.clear();
                            adapter.addAll(list);
                            loadingView.stopLoadingSuccess();
                        } else {
                            loadingView.stopLoadingNoData();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Shows the failed state; tapping it calls loadRankList again through the
                        // listener set in initView.
                        loadingView.stopLoadingFailed();
                    }
                });
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Drops the outstanding request when the fragment pauses; onTabPauseFragment does the same
        // when its tab is left.
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onTabPauseFragment() {
        super.onTabPauseFragment();
        cancelApiRequest(apiRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                mainCategory = 0;
                if (adapter != null) {
                    // The adapter mode is kept equal to mainCategory so rows match the selected
                    // top tab.
                    adapter.setMode(0);
                }
                updateMainCategory();
                break;
            case R.id.ll_center:
                mainCategory = 1;
                if (adapter != null) {
                    adapter.setMode(1);
                }
                updateMainCategory();
                break;
            case R.id.ll_right:
                mainCategory = 2;
                if (adapter != null) {
                    adapter.setMode(2);
                }
                updateMainCategory();
                break;
            case R.id.my_question_consult:
                localCategory = 0;
                // Sub-tab changes keep mainCategory but still go through the full refresh and
                // reload.
                updateMainCategory();
                break;
            case R.id.my_attention_consult:
                localCategory = 1;
                updateMainCategory();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes adapter.getItems() directly, and the count check keeps an empty adapter
        // from being indexed.
        if (adapter != null && adapter.getItems() != null && adapter.getCount() > 0) {
            if (localCategory == 0) {
                // The group id is passed as a String extra, built from the int value.
                int groupId = adapter.getItems().get(position).getGroupid();
                Intent intent = new Intent(currentActivity, ConsultTwoDepartmentActivity.class);
                intent.putExtra("groupid", groupId + "");
                startActivity(intent);
            } else if (rankLevel == 2 && areaId > 0) {
                Intent intent = new Intent(currentActivity, ConsultRankActivity.class);
                // Extras use the same keys initData reads, so the new screen's fragment can
                // rebuild this state for the tapped row's area and level.
                intent.putExtra("areaid", adapter.getItems().get(position).getAreaid());
                intent.putExtra("level", adapter.getItems().get(position).getLevel());
                intent.putExtra("category", category);
                intent.putExtra("main_category", mainCategory);
                intent.putExtra("local_category", localCategory);
                intent.putExtra("startData", startData);
                // Raises the start level by one, so the next screen's loadStartData picks the
                // matching label branch.
                intent.putExtra("startDataLevel", startData.getLevel() + 1);
                startActivity(intent);
            }
        }
    }
}
