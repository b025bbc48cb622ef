/*
 * Shows a paged list of platform accounts for one city, with a pull-to-refresh header, paging on
 * scroll, subscribe buttons and a city picker. The city name comes from the saved choice,
 * otherwise the located district, otherwise a not-located text. That name and cityLevel drive
 * every loadSameCityList call, which always passes type "1". handleListResult appends each page
 * and advances pageIndex, and a response with no next page sets noMoreData. A city picked in
 * NewJcwCitySelectActivity (request 1000, result 1001) is saved, the list is reset to page 1 and
 * reloaded.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.PlatformDescAdapter;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformCommon;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.List;

public class JcwSameCityAcitivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView>, PlatformDescAdapter.SubscribeListener {

    private PullToRefreshListView refreshListView;
    private LoadingView typeLoadingView;
    private ListView listView;
    private LinearLayout citySelect;
    private PlatformDescAdapter adapter;
    private List<PlatformDetailEntity> entities;
    /**
     * True once the server reports no next page; scroll paging then only closes the indicators.
     */
    private boolean noMoreData;

    private long lastRefreshTime;
    /**
     * The page to request next; when it is 1, the response replaces the entries instead of being
     * appended.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    private OpenCmsClient listClient;
    private String memberId;
    private String sortType = "1";
    private TencentLocation location;
    private TextView cityText;
    /**
     * Level sent with each request; it defaults to "3", is replaced by the saved level when a
     * saved city exists, and by the picker's level when the user picks a city.
     */
    private String cityLevel = "3";

    @Override
    protected int getLayoutId() {
        return R.layout.same_city_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once here; when it is null, the not-located text is shown unless a city has been
        // saved.
        location = LocationUtils.getInstance().getLocation();
        getIntent();
        memberId = AccountUtils.getMemberId(this);
        entities = new ArrayList<>();
    }

    @Override
    protected void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.back_iv);
        imageView.setOnClickListener(this);
        citySelect = (LinearLayout) findViewById(R.id.ll_city_select);
        citySelect.setOnClickListener(this);

        typeLoadingView = findView(R.id.platform_type_loading_view);
        typeLoadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));

        cityText = (TextView) findViewById(R.id.pick_tittle);

        refreshListView = findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);
        // Further pages load when the user scrolls near the end of the list, not with a pull-up
        // gesture.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemClickListener(this);

        adapter = new PlatformDescAdapter(this, entities);
        adapter.setOnSubscribeListener(this);
        listView.setAdapter(adapter);

        findViewById(R.id.pull_to_refresh_header_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.pull_to_load_footer_content).setBackgroundColor(getResources().getColor(R.color.color_ffffff));

        // Prefer the saved city; otherwise fall back to the located district
        if (!TextUtils.isEmpty(getSavedCity())) {
            // With a saved city, its level is read as well; a missing key gives an empty level
            // rather than the default "3".
            cityText.setText(getSavedCity());
            cityLevel = XmlUtils.getInstance(activity).getKeyStringValue("citylevel", "");
        } else if (location != null) {
            // A district reported as "Unknown" is shown as blank text.
            String district = !"Unknown".equals(location.getDistrict()) ? location.getDistrict() : "";
            cityText.setText(district);
        } else {
            cityText.setText(getResources().getString(R.string.jcw_not_location));
        }
    }

    @Override
    protected void afterViewInit() {
        // The first load uses the city text captured here, while the retry listener rereads the
        // label so it uses any city picked since then.
        final String text = cityText.getText().toString().trim();
        typeLoadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadSameCityList(cityLevel,"1",cityText.getText().toString().trim());
            }
        });

        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);
        if (refreshListView != null) {
            // Stored in seconds under a key shared with the search screen, hence the scaling to
            // milliseconds.
            final String label = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }

        loadSameCityList(cityLevel,"1",text);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Once the last page is reached, the indicators are closed at once and no request is sent.
        if (noMoreData) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        } else {
            String text = cityText.getText().toString().trim();
            // Loads the page pageIndex points to, which handleListResult has already advanced past
            // the last page received.
            loadSameCityList(cityLevel,"1",text);
        }
    }

    @Override
    public void onSubscribeClick(int pos, final PlatformDetailEntity detailEntity) {
        // Only unsubscribed items (flag 0) lead to a subscribe request.
        if (detailEntity.getIssubscribed() == 0) {
            subscribePlatform(pos);
        }
    }

    /**
     * Closes both indicators; only a successful load updates the stored refresh time.
     */
    private void finishRefresh(boolean isRefreshTime) {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (isRefreshTime) {
            updateRefreshTime();
        }
    }

    private void handleListResult(PlatformListEntity obj) {
        if (obj == null) {
            return;
        }
        ArrayList<PlatformDetailEntity> list = obj.getData();
        if (list != null) {
            // For example, after a city change pageIndex is 1, so the first 20 results replace the
            // list and pageIndex becomes 2.
            if (pageIndex == 1) {
                entities.clear();
            }
            pageIndex++;
            entities.addAll(list);
            adapter.notifyDataSetChanged();
            noMoreData = false;
        }
        // A response whose next-page flag is false stops further paging even if it carried items.
        if (!obj.isNextpage()) {
            refreshListView.setHasMoreData(false);
            noMoreData = true;
        }
    }

    /*
     * 更新刷新item
     * @param position
     * @param itemDetailEntity
     * */
    private void replaceItem(int position, PlatformDetailEntity itemDetailEntity) {
        entities.set(position, itemDetailEntity);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the city the picker last returned, or an empty string if none has been saved yet.
     */
    private String getSavedCity() {
        SharedPreferences preferences = getSharedPreferences("city", Activity.MODE_PRIVATE);
        return preferences.getString("city_name", "");
    }

    private void loadSameCityList(String level,String type,String cityName) {
        // Sends level, member id, page, page size, type and city name; the client is kept so
        // onDestroy and a city change can cancel it.
        listClient = CTMediaCloudRequest.getInstance().requestSameCityList(level, memberId, pageIndex, pageSize, type, "", cityName, PlatformListEntity.class, new CmsSubscriber<PlatformListEntity>(this) {

            @Override
            public void onSuccess(PlatformListEntity obj) {
                finishRefresh(true);
                // Any empty response switches to the empty state, whether it came for page 1 or a
                // later page.
                if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                    typeLoadingView.stopLoading();
                    handleListResult(obj);
                } else {
                    typeLoadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure leaves the entries and pageIndex as they were, so a retry from the
                // failed state requests the same page; a toast is shown as well.
                finishRefresh(false);
                typeLoadingView.showFailed();
                ToastUtils.show(JcwSameCityAcitivity.this,JcwSameCityAcitivity.this.getString(R.string.load_fail));
            }
        });
    }

    private void saveCity(String city) {
        SharedPreferences preferences = getSharedPreferences("city", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("city_name", city);
        // commit writes synchronously, so the city is stored before the reload that follows in
        // onActivityResult.
        editor.commit();
    }


    private void updateRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Seconds, under the same key that the search screen reads and writes.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastRefreshTime);
        refreshListView.setLastUpdatedLabel(label);
    }

    private void subscribePlatform(final int position) {
        // Logs in with the default type; the subscription is not sent, so the user taps subscribe
        // again afterwards.
        if (!ActivityUtils.isLogin(this)) {
            ActivityUtils.startLoginActivity(this, LoginType.DEFAULT_TYPE);
            return;
        }
        final PlatformDetailEntity detail = entities.get(position);
        CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(this), detail.getAccountId(), PlatformCommon.class, new CmsSubscriber<PlatformCommon>(this) {
            @Override
            public void onSuccess(PlatformCommon common) {
                // The count and the subscribed flag are updated locally, and the same object is
                // written back to redraw its row.
                detail.setSubscribeNum(detail.getSubscribeNum() + 1);
                detail.setIssubscribed(1);
                replaceItem(position, detail);
                showToast(R.string.attention_success);
            }

            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_fail);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Resets to page 1 so the response replaces the list; the city is reread from the label.
        pageIndex = 1;
        String text = cityText.getText().toString().trim();
        loadSameCityList(cityLevel,"1",text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ll_city_select:
                String text = cityText.getText().toString().trim();
                // The current label is passed as "tittle"; the choice comes back in
                // onActivityResult under request code 1000.
                Intent intent = new Intent(this, NewJcwCitySelectActivity.class);
                intent.putExtra("tittle", text);
                startActivityForResult(intent, 1000);
                AnimationUtil.setActivityAnimation(this, 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(listClient);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both cases break without acting, so any list click opens the tapped account's detail
        // screen.
        switch (parent.getId()) {
            case R.id.lv_platform_type:
                break;
            case R.id.lv_platform_content:

                break;
        }

        Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
        intent.putExtra("accountid", adapter.getItem(position).getAccountId());
        startActivity(intent);
        AnimationUtil.setActivityAnimation(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 for request 1000 counts as a chosen city; any other result keeps the
        // current city.
        if (requestCode == 1000 && resultCode == 1001) {
            final String city = data.getStringExtra("result");
            // Both the level and the city name are persisted, and initView reads them back on the
            // next launch.
            cityLevel = data.getStringExtra("citylevel");
            XmlUtils.getInstance(this).saveKey("citylevel",cityLevel);
            saveCity(city);
            cityText.setText(city);
            // Entries and paging are reset, the indicators closed and any pending request
            // cancelled before the new city's first page is requested.
            entities.clear();
            pageIndex = 1;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            cancelApiRequest(listClient);
            loadSameCityList(cityLevel,"1",city);
        }
    }

}
