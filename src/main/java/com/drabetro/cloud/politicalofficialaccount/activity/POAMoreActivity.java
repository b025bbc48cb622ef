package com.drabetro.cloud.politicalofficialaccount.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.poa.fragment.PoaConsultListFragment;
import app.poa.fragment.PoaConsultListFragment2;
import app.poa.fragment.PoaInfoListFragment;
import app.poa.fragment.PoaInfoListFragment2;
import app.poa.fragment.PoaSearchResultFragment;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 更多政务号：所有政务号的问政（可提问）和资讯；搜索一个关键字后是它的综合结果、更多问政和更多资讯
 */
public class POAMoreActivity extends POAHostActivity implements TextView.OnEditorActionListener {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_more;
    }

    @Override
    protected void afterViewInit() {
        EditText search = (EditText) findViewById(R.id.poa_host_search);
        search.setVisibility(View.VISIBLE);
        search.setOnEditorActionListener(this);
        Bundle arguments = new Bundle();
        arguments.putInt("content_type", 0);
        showTabs(getResources().getStringArray(R.array.poa_more_tabs), new Fragment[]{new PoaConsultListFragment(), new PoaInfoListFragment()}, arguments);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH || v.getText().toString().trim().isEmpty()) {
            return false;
        }
        final String keyWord = v.getText().toString().trim();
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultPolitics(AccountUtils.getMemberId(this), keyWord, 15, 1,
                POASearchResultListEntity.class, new CmsSubscriber<POASearchResultListEntity>(this) {
                    @Override
                    public void onSuccess(POASearchResultListEntity entity) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("entity", entity);
                        arguments.putString("keyWord", keyWord);
                        showTabs(getResources().getStringArray(R.array.poa_search_tabs), new Fragment[]{new PoaSearchResultFragment(),
                                new PoaConsultListFragment2(), new PoaInfoListFragment2()}, arguments);
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(POAMoreActivity.this, message);
                    }
                });
        return true;
    }

    /** 更多问政、更多资讯在切换过去时才按关键字加载 */
    @Override
    protected void onTabSelected(Fragment page) {
        if (page instanceof PoaConsultListFragment2 && page.getView() != null) {
            ((PoaConsultListFragment2) page).reloadFirstPage();
        } else if (page instanceof PoaInfoListFragment2 && page.getView() != null) {
            ((PoaInfoListFragment2) page).refreshFirstPage();
        }
    }
}
