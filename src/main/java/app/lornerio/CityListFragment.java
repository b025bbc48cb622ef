/*
 * Shows the cities of one province for a chosen first-level department type and opens the matching
 * question list when a city is tapped. The fragment arguments supply the type id and name, which
 * go to the adapter and are later forwarded. On view setup the city list is requested; a success
 * fills the adapter and a failure shows a retry state that requests again. A tap packs the
 * province, city and area ids into an intent for DepAskListActivity.
 */
package app.lornerio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ask.ui.adapter.CityAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.DepAskListActivity;
import com.drabetro.cloud.askpoliticsaccount.entity.BaseAppEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.drabetro.cloud.askpoliticsaccount.entity.ProvinceEntity;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListFragment extends BaseFragment implements RefreshRecyclerAdapter.RefreshListener {

    private CityAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Holds the list shown by the adapter, so a click position indexes into the same list the rows
     * were drawn from.
     */
    private List<CityNeiEntity> cities;
    private LoadingView loadingView;
    private int deptTypeId;
    private String oneCityName;
    private String bureauId;
    private String bureauName;
    protected String cacheKey;

    private OpenCmsClient request;

    /**
     * These ids start as "0" and are sent as the "0" placeholder until set; selectedAreaId is
     * never changed in this class, so the area part of every request stays "0".
     */
    private String selectedProvinceId = "0";
    private String selectedCityId = "0";
    private String selectedAreaId = "0";


    /**
     * Takes the province id and city list from the first entry of the response and hands both to
     * the adapter. If the response holds no provinces, cities stays an empty list, the adapter
     * gets that empty list, and the province id keeps its earlier value.
     */
    private void onProvincesLoaded(BaseAppEntity baseAppEntity) {

        if (baseAppEntity != null) {
            List<ProvinceEntity> provinces = baseAppEntity.app;
            cities = new ArrayList<>();
            for (int i = 0; i < provinces.size(); i++) {
                ProvinceEntity provinceEntity = provinces.get(0);
                selectedProvinceId = provinceEntity.id;
                cities = provinceEntity.city;
            }
            // A province may come without a city list; then the adapter is left as it was.
            if (cities != null) {
                adapter.setProvince(selectedProvinceId);
                adapter.setList(cities);
            }
        }

    }


    /**
     * The returned client is kept so onDestroy can cancel it; a retry replaces it, so only the
     * latest request is held.
     */
    private void requestCities() {
        request = CTMediaCloudRequest.getInstance().requestAllAskCitylist(BaseAppEntity.class,
                new CmsSubscriber<BaseAppEntity>(currentActivity) {
                    @Override
                    public void onSuccess(BaseAppEntity baseAppEntity) {
                        if (baseAppEntity == null) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.loadSuccess();
                            onProvincesLoaded(baseAppEntity);
                        }
                    }


                    @Override
                    public void onFailure(String error) {
                        // Shows the failed state, whose click handler set in afterViewInit calls
                        // this method again.
                        loadingView.loadFailed();
                        ToastUtils.show(getContext(), getString(R.string.load_fail));
                    }
                });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.ask_city_fragment;
    }

    /**
     * Uses the tapped city's id and name; if the list is empty, the city id stays at its last
     * value and the name stays empty.
     */
    @Override
    public void onItemClick(int position, View view) {
        String cityName = "";
        if (cities != null && cities.size() > 0) {
            selectedCityId = cities.get(position).id;
            cityName = cities.get(position).name;

        }
        Intent intent = new Intent(currentActivity, DepAskListActivity.class);
        // Joins the three ids with "|", so province "3" and city "17" give "3|17|0".
        intent.putExtra("area", selectedProvinceId + "|" + selectedCityId + "|" + selectedAreaId);
        intent.putExtra("list_type", 2);// 1为部门列表传过去的id为部门id,2为城市列表请求的id为区域id
        intent.putExtra("deptypeNme", oneCityName);//一级菜单名字
        intent.putExtra("dept_name", cityName);//二级菜单名字
        // Parses the city id as an integer, so the id must hold only digits; the empty-list case
        // sends 0.
        intent.putExtra("dept_id", Integer.valueOf(selectedCityId));//二级菜单id
        intent.putExtra("proid", selectedProvinceId);//省级菜单ID
        intent.putExtra("cityid", selectedCityId);//城市ID
        intent.putExtra("areaid", selectedAreaId);//区域ID
        intent.putExtra("deptypeID", deptTypeId);//一级菜单id
        intent.putExtra("cityNmae", cityName);//城市名字
        intent.putExtra("areaName", "");//区县名字
        intent.putExtra("type", "deptlist");
        startActivity(intent);

    }

    /**
     * Registers the retry handler before the first request, so a failure of that request already
     * has a working retry.
     */
    @Override
    protected void afterViewInit() {
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                requestCities();
            }
        });
        requestCities();
    }

    /**
     * Reads the department type and bureau values from the arguments; without arguments the type
     * id stays 0 and the names stay null.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "ask_city_info_list";
        XmlUtils.getInstance(currentActivity).getKeyLongValue(cacheKey, 0);
        if (getArguments() != null) {
            deptTypeId = getArguments().getInt("OneCityID", 0);
            oneCityName = getArguments().getString("OneCityName", "");
            bureauId = getArguments().getString("buerid", "");
            bureauName = getArguments().getString("bur_name", "");
        }
    }

    /**
     * Passes the type name and id to the adapter along with the click listener, so rows and clicks
     * use the same values.
     */
    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.platform_type_loading_view);
        loadingView.setLoadingViewBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerView) findView(R.id.ask_city_pl);
        adapter = new CityAdapter(currentActivity);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setDeptTypeName(oneCityName);
        adapter.setDeptTypeId(deptTypeId);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Cancels the request still held, so its callbacks do not touch the views after the fragment
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
