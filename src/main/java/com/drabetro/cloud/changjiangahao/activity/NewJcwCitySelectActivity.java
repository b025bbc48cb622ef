/*
 * Shows a two-pane region picker and returns the chosen region to the caller. On start,
 * loadRootCities fetches the level-2 list under parent 17. showChildCities puts that list in the
 * left pane and loads the first entry's level-3 children into the right pane. Above the children,
 * appendCityToList adds a copy of the parent region itself. Tapping a left entry reloads the right
 * pane for that entry. Tapping a right entry returns its name and level with result code 1001 and
 * closes the screen. Both panes are read by position, through currentCities and cityList.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.adapter.DepTypeAdapter;
import com.drabetro.cloud.changjiangahao.adapter.TypeSelectAdapter;
import com.drabetro.cloud.changjiangahao.entity.DepTypeEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewJcwCitySelectActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private TitleView titleView;
    private LoadingView typeLoadingView;
    private ListView typeListView;
    private PullToRefreshListView cityRefreshView;
    private ListView cityListView;
    private List<DepTypeEntity> currentCities; //当前区域下的所有城市
    /**
     * Right-pane entries as last loaded. onItemClick indexes it by position, so it must stay in
     * the same order as the entries cityAdapter shows.
     */
    private List<DepTypeEntity> cityList;
    private LoadingView cityLoadingView;
    private TypeSelectAdapter parentAdapter;
    private DepTypeAdapter cityAdapter;
    private MenuChildEntity menuEntity;
    private String memberId;
    private TextView titleLeftView;

    //在子城市列表最前面加入上级区域选项
    private void appendCityToList(DepTypeEntity parent, DepTypeEntity depTypeEntity) {
        // Reuses the response's own list, or a new one when it is null, and inserts a copy holding
        // only id, name and level at index 0. For example, region A with children [B, C] becomes
        // [A, B, C]. A response with a null list therefore shows A alone.
        cityList = parent.list != null ? parent.list : new ArrayList<DepTypeEntity>();
        DepTypeEntity entity = new DepTypeEntity();
        entity.id = depTypeEntity.id;
        entity.name = depTypeEntity.name;
        entity.level = depTypeEntity.level;
        cityList.add(0, entity);
        // The adapter is attached here rather than in initView, so the right pane has no adapter
        // until the first child response arrives.
        cityListView.setAdapter(cityAdapter);
        cityAdapter.addAllToFront(cityList);
    }

    private void showChildCities(DepTypeEntity cities) {
        // Keeps the level-2 list so that left-pane positions map back to entries. Indexing element
        // 0 needs a non-empty list, which loadRootCities checks before calling this.
        currentCities = cities.list;
        parentAdapter.addAllToFront(currentCities);
        loadCitiesByParent(3, currentCities.get(0));
    }

    private void loadCitiesByParent(int level,final DepTypeEntity parent) {
        CTMediaCloudRequest.getInstance().requestNewCitylist(level, parent.id, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {
            @Override
            public void onSuccess(DepTypeEntity childCities) {
                // Only a null response shows the empty state. Any other response goes through
                // appendCityToList, which always adds at least the parent entry.
                if (childCities == null) {
                    cityLoadingView.showEmpty();
                    return;
                }
                appendCityToList(childCities, parent);
                cityLoadingView.showSuccess();
            }

            @Override
            public void onFailure(String msg) {
                cityLoadingView.showFailed();
                ToastUtils.show(activity, activity.getString(R.string.load_fail));
            }
        });
    }

    private void loadRootCities(int level, int parentId) {
        // Returns early while the loading state is shown, so a second root request is not started
        // on top of the first.
        if (cityLoadingView.isLoading()) return;
        cityLoadingView.showLoading();
        CTMediaCloudRequest.getInstance().requestNewCitylist(level, parentId, DepTypeEntity.class, new CmsSubscriber<DepTypeEntity>(activity) {
            @Override
            public void onSuccess(DepTypeEntity rootCities) {
                // All three cases end here, because showChildCities reads list.get(0) and would
                // fail on a missing or empty list.
                if (rootCities == null || rootCities.list == null || rootCities.list.isEmpty()) {
                    cityLoadingView.showEmpty();
                    return;
                }
                showChildCities(rootCities);
                cityLoadingView.showSuccess();
            }

            @Override
            public void onFailure(String msg) {
                cityLoadingView.showFailed();
                ToastUtils.show(activity, activity.getString(R.string.load_fail));
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadRootCities(2, 17);//从 parentId 17 开始加载
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_ask_depart_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        menuEntity = (MenuChildEntity) getIntent().getSerializableExtra("itemEntity");
        memberId = AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleLeftView = titleView.findViewById(R.id.title_left);
        titleLeftView.setOnClickListener(this);
        titleView.setTitle("地区列表");
        typeLoadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        typeLoadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        cityLoadingView = (LoadingView) findView(R.id.loading_view);
        parentAdapter = new TypeSelectAdapter(activity);
        typeListView = (ListView) findView(R.id.lv_platform_type);
        typeListView.setAdapter(parentAdapter);
        typeListView.setOnItemClickListener(this);
        cityRefreshView = (PullToRefreshListView) findView(R.id.lv_platform_content);
        // Item clicks are registered on the inner ListView rather than on the pull-to-refresh
        // wrapper.
        cityListView = cityRefreshView.getRefreshableView();
        cityListView.setOnItemClickListener(this);
        cityAdapter = new DepTypeAdapter(activity);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both panes share this listener, so the adapter type tells which pane was tapped.
        if (parent.getAdapter() instanceof TypeSelectAdapter) {
            if (parentAdapter != null) {
                parentAdapter.setSelectedPosition(position);
            }
            if (cityAdapter != null) {
                // The right pane is cleared at once, so entries from the previous region are not
                // shown while the new request runs.
                cityAdapter.clear();
            }
            // The position matches currentCities because the left adapter was filled from that
            // same list.
            loadCitiesByParent(3, currentCities.get(position));
        } else if (parent.getAdapter() instanceof DepTypeAdapter) {
            // Position 0 is the prepended parent region, so choosing it returns the parent's own
            // name and level. The level is sent as a string.
            String result = cityList.get(position).name;
            Intent data = new Intent();
            data.putExtra("result", result);
            data.putExtra("citylevel", cityList.get(position).level + "");
            setResult(1001, data);
            finish();
        }
    }

}
