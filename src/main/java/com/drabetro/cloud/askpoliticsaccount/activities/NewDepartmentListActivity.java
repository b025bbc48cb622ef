/*
 * Shows a two-column picker with platform types on one side and the departments of the selected
 * type on the other. After the views are built, afterViewInit loads the region start data, whose
 * arrival triggers the type request; the first type returned is then loaded automatically. Each
 * type either fetches departments for the region level in startData or swaps in a bureau or city
 * fragment instead. Tapping a department opens DepAskListActivity. An EventBus registration made
 * in initData closes the screen on EBBackToConsultEntity, and onDestroy cancels both requests and
 * unregisters.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ask.ui.adapter.DepartmentAdapter;
import app.ask.ui.adapter.PlatformTypeAdapter;
import app.consult.data.ConsultStartDataRepository;
import app.lornerio.BureauListFragment;
import app.lornerio.CityListFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.EBBackToConsultEntity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentListDataEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.politics.entity.PoliticsTypeData;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.mob.MobSDK;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Subscriber;

/**
 * Acts as the item-click listener for both lists; onItemClick tells them apart by the adapter
 * type.
 */
public class NewDepartmentListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private PlatformTypeAdapter typeAdapter;
    private DepartmentAdapter departmentAdapter;
    private TitleView titleView;
    private ListView platformTypeList;
    private PullToRefreshListView departmentRefreshView;
    private ListView departmentList;
    private OpenCmsClient typeRequest;
    private OpenCmsClient departmentRequest;
    private LoadingView loadingView;
    /**
     * Region info from ConsultStartDataRepository, null until onNext runs; requestDepartments and
     * showAreaList dereference it, so they rely on it having arrived first.
     */
    private ConsultStartDataEntity startData;
    /**
     * Set only on the department-fetch path and copied onto a tapped department in onItemClick.
     */
    private String typeId;
    private String typeName;

    @Override
    protected int getLayoutId() {
        return R.layout.new_ask_depart_list;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle("部门列表");
        loadingView = (LoadingView) findView(R.id.loading_view);


        typeAdapter = new PlatformTypeAdapter(activity);
        platformTypeList = (ListView) findView(R.id.lv_platform_type);
        platformTypeList.setAdapter(typeAdapter);
        platformTypeList.setOnItemClickListener(this);

        departmentRefreshView = (PullToRefreshListView) findView(R.id.lv_platform_content);
        // Clicks on this inner list also reach onItemClick, and because its adapter is not a
        // PlatformTypeAdapter they take the department branch.
        departmentList = (ListView) departmentRefreshView.getRefreshableView();
        departmentList.setOnItemClickListener(this);
        departmentAdapter = new DepartmentAdapter(activity);
        departmentList.setAdapter(departmentAdapter);

    }

    @Override
    protected void afterViewInit() {
        // Nothing else is requested here; the platform types are fetched only once the start data
        // arrives in onNext.
        loadStartData();
    }

    private void showDepartments(List<ConsultDepartmentEntity> lists) {
        departmentAdapter.setData(this, lists);
    }

    private void showPlatformTypes(List<CityNeiEntity> lists) {
        typeAdapter.setData(this, lists);
        // The caller has already rejected an empty list, so get(0) is present and the first type's
        // departments appear without a tap.
        requestDepartments(lists.get(0));
    }

    private void requestPlatformTypes() {
        // Skips a second type request while the loading view is still showing.
        if (loadingView.isLoading())
            return;
        loadingView.startLoading();
        typeRequest = CTMediaCloudRequest.getInstance().requestConsultGroupType(PoliticsTypeData.class, new CmsBackgroundSubscriber<PoliticsTypeData>(activity) {
            @Override
            public void onSuccess(PoliticsTypeData data) {
                loadingView.stopLoading();
                // A null response, a null list or an empty list all end in the no-data state, and
                // no department request is made.
                if (data == null || data.getLists() == null || data.getLists().size() == 0) {
                    loadingView.showNoData();
                    return;
                }

                showPlatformTypes(data.getLists());
            }

            @Override
            public void onFailure(String error) {
                loadingView.stopLoading();
                loadingView.showNoData();
                ToastUtils.show(MobSDK.getContext(), getString(R.string.load_fail));
            }
        });
    }

    private void requestDepartments(CityNeiEntity cityNeiEntity) {
        // Clears the list first, so the previous type's departments disappear even when the entity
        // is null or an area fragment takes over.
        departmentAdapter.clear();
        if (cityNeiEntity == null || showAreaList(cityNeiEntity))
            return;
        // Only the id matching the region level is sent and the others are zero; for example,
        // level 2 with city_id 5 gives (0, 5, 0), and a level outside 1 to 3 sends all zeros.
        int provinceId = startData.getLevel() == 1 ? startData.getProvince_id() : 0;
        int cityId = startData.getLevel() == 2 ? startData.getCity_id() : 0;
        int areaId = startData.getLevel() == 3 ? startData.getArea_id() : 0;
        typeId = cityNeiEntity.getType_id();
        typeName = cityNeiEntity.getType_name();
        departmentRequest = CTMediaCloudRequest.getInstance().requestConsultGroupList(provinceId, cityId, areaId, cityNeiEntity.getType_id(), ConsultDepartmentListDataEntity.class, new CmsBackgroundSubscriber<ConsultDepartmentListDataEntity>(activity) {
            @Override
            public void onSuccess(ConsultDepartmentListDataEntity data) {

                // An empty result leaves the list as cleared above, with no no-data message.
                if (data != null && data.getLists() != null && data.getLists().size() != 0) {
                    List<ConsultDepartmentEntity> departList = data.getLists();
                    showDepartments(departList);
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(MobSDK.getContext(), getString(R.string.load_fail));
            }
        });
    }

    /**
     * A type whose departments are listed as bureaus (list_type 1) or by city and county (2) shows BureauListFragment
     * or CityListFragment in place of the department list.
     */
    private boolean showAreaList(CityNeiEntity type) {
        // Any other list_type shows the pull-to-refresh list and returns false, which tells
        // requestDepartments to fetch departments itself.
        boolean byArea = type.getList_type() == 1 || type.getList_type() == 2;
        departmentRefreshView.setVisibility(byArea ? View.GONE : View.VISIBLE);
        findView(R.id.dep_list_container).setVisibility(byArea ? View.VISIBLE : View.GONE);
        if (!byArea) {
            return false;
        }
        Bundle arguments = new Bundle();
        Fragment fragment;
        if (type.getList_type() == 1) {
            fragment = new BureauListFragment();
            // The bureau variant takes its city from startData, while the city variant below
            // treats the type's own id and name as the city.
            arguments.putString("OneCityID", String.valueOf(startData.getCity_id()));
            arguments.putString("OneCityName", startData.getCity_name());
            // Integer.parseInt throws NumberFormatException when the type id is not a decimal
            // integer; for example, "12" becomes 12.
            arguments.putInt("buerid", Integer.parseInt(type.getType_id()));
            arguments.putString("bur_name", type.getType_name());
        } else {
            fragment = new CityListFragment();
            arguments.putInt("OneCityID", Integer.parseInt(type.getType_id()));
            arguments.putString("OneCityName", type.getType_name());
        }
        fragment.setArguments(arguments);
        // replace removes any fragment left from an earlier tap, and commitAllowingStateLoss lets
        // the commit run even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.dep_list_container, fragment).commitAllowingStateLoss();
        return true;
    }

    /**
     * Called by EventBus through the method name registered in initData; any posted
     * EBBackToConsultEntity finishes this screen.
     */
    public void backToConsult(EBBackToConsultEntity object) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    protected void initData(Bundle savedInstanceState) {
        // Registers by method name and event type, and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this, "backToConsult", EBBackToConsultEntity.class);

    }

    protected void loadStartData() {
        ConsultStartDataRepository.loadStartData(NewDepartmentListActivity.this, new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Without start data the platform types are never requested, so the screen stays
                // in the no-data state.
                loadingView.stopLoading();
                loadingView.showNoData();
            }

            @Override
            public void onNext(ConsultStartDataEntity startInfo) {
                startData = startInfo;
                requestPlatformTypes();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests whose callbacks update this activity's loading view and adapters.
        cancelApiRequest(typeRequest);
        cancelApiRequest(departmentRequest);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the type list uses a PlatformTypeAdapter, so every other click is treated as a
        // department click.
        if (parent.getAdapter() instanceof PlatformTypeAdapter) {
            typeAdapter.setSelectedPosition(position);
            requestDepartments(typeAdapter.getItem(position));

        } else {
            Intent intent = new Intent(activity, DepAskListActivity.class);
            ConsultDepartmentEntity entity = departmentAdapter.getItem(position);
            // Stamps the department with the type whose list is showing before passing it under
            // the "entity" extra.
            entity.setType_id(typeId);
            entity.setType_name(typeName);
            intent.putExtra("entity", entity);
            startActivity(intent);
        }

    }
}
