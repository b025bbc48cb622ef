package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.poa.adapter.ConsultDetailAdapter;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;

import java.util.List;

/**
 * 政务号问政详情（contentId）：提问、各条回复及其评价（PoaConsultDetailAdapter）；提问人自己的评价行去评价，评价后刷新
 */
public class POAConsultDetailActivity extends POAHostActivity {

    private ConsultDetailAdapter adapter;

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_consult_detail;
    }

    @Override
    protected void afterViewInit() {
        RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConsultDetailAdapter(this);
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.poa_host_container)).addView(list);
        loadDetail();
    }

    private void loadDetail() {
        CTMediaCloudRequest.getInstance().requestPOAConsultDetail(getIntent().getStringExtra("contentId"), AccountUtils.getMemberId(this),
                POAConsultDetailItemEntity.class, new CmsListSubscriber<POAConsultDetailItemEntity>(this) {
                    @Override
                    public void onSuccess(List<POAConsultDetailItemEntity> rows) {
                        adapter.setList(rows);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(POAConsultDetailActivity.this, message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            loadDetail();
        }
    }
}
