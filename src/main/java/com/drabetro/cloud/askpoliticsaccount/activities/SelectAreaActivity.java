/*
 * Shows a one-level pick list and returns the chosen entry to the caller through setResult. The
 * "city" extra picks the mode. "dep_type" shows the CityNeiEntity list passed as "dep_type_list",
 * "dep" converts the ConsultDepartmentEntity list passed as "dep" into CityNeiEntity rows, and any
 * other value leaves the list empty. initData must read the extras before initView builds
 * displayList, and onItemClick reads displayList by the tapped position.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ask.ui.adapter.AreaAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门类型或部门的页面
 */

public class SelectAreaActivity extends BaseFragmentActivity implements
        RefreshRecyclerAdapter.RefreshListener {
    private AreaAdapter adapter;


    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;

    private List<CityNeiEntity> typeList;
    /**
     * Starts empty so the "dep" branch can append to it; the "dep_type" branch replaces it with
     * the passed list itself.
     */
    private List<CityNeiEntity> displayList=new ArrayList<>();
    private List<ConsultDepartmentEntity> departmentList;
    private TitleView titleView;
    private String cityType;
    private TextView cityTextView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int id, View view) {
        // id is the row position; it matches displayList because the adapter was filled from
        // displayList in the same order.
        String type_name = displayList.get(id).getType_name();
        String type_id= displayList.get(id).getType_id();

        Intent intent = new Intent();
        intent.putExtra("result", type_name);
        // Concatenation makes the id a String extra, and a null id becomes the text "null".
        intent.putExtra("id", type_id+"");
        // The bure extra is added only in dep_type mode, and only for the row at position 1.
        if("dep_type".equals(cityType)&&id==1){
            intent.putExtra("bure", "bure");
        }
        // Returns RESULT_OK with the name and id and closes; backing out instead returns no result
        // data.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void afterViewInit() {

    }

    protected void initData(Bundle savedInstanceState) {
        typeList = (List<CityNeiEntity>) getIntent().getSerializableExtra("dep_type_list");
        departmentList = (List<ConsultDepartmentEntity>) getIntent().getSerializableExtra("dep");
        cityType = getIntent().getStringExtra("city");

    }

    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        cityTextView = (TextView) findView(R.id.tv_city);
        refreshView = (PullToRefreshRecyclerView) findView(R.id.public_platform);
        refreshView.setFooterBackgroundColor(getResources().getColor(R.color.color_ffffff));
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        adapter = new AreaAdapter(this);
        adapter.setRefreshListener(this);
        recyclerView.setAdapter(adapter);
        if("dep_type".equals(cityType)){
            titleView.setTitleRes(R.string.select_dep);
            cityTextView.setVisibility(View.GONE);
            displayList=typeList;
        }else if("dep".equals(cityType)){
            titleView.setTitleRes(R.string.select_depa);
            cityTextView.setVisibility(View.GONE);
            // Each department becomes a row whose type_name is its name and whose type_id is its
            // cid, so onItemClick reads both modes the same way.
            for (int i=0;i<departmentList.size();i++){
                CityNeiEntity city=new CityNeiEntity();
                ConsultDepartmentEntity entity=departmentList.get(i);
                city.setType_name(entity.getName());
                city.setType_id(entity.getCid());
                displayList.add(city);
            }
        }

        adapter.addItems(displayList);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ask_select_area;
    }
}
