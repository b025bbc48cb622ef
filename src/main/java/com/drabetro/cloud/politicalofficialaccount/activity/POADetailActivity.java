package com.drabetro.cloud.politicalofficialaccount.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.poa.fragment.MyAnswerFragment;
import app.poa.fragment.MyPoaConsultFragment;
import app.poa.fragment.MyPoaConsultListFragment;
import app.poa.fragment.PoaAccountConsultFragment;

import com.cj.yun.yunyang.R;

/**
 * 政务号主页（accountid）：它收到的问政、它回答过的问题，以及我向它的问政（待回复、已回复）；右上角“更多”打开更多政务号
 */
public class POADetailActivity extends POAHostActivity {

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_detail;
    }

    @Override
    protected void afterViewInit() {
        Bundle arguments = new Bundle();
        String accountId = getIntent().getStringExtra("accountid");
        try {
            arguments.putInt("accountid", Integer.parseInt(accountId));
        } catch (NumberFormatException e) {
            arguments.putInt("accountid", 0);
        }
        arguments.putString("accountId", accountId);
        showTabs(getResources().getStringArray(R.array.poa_detail_tabs), new Fragment[]{new PoaAccountConsultFragment(),
                new MyAnswerFragment(), new MyPoaConsultFragment(), new MyPoaConsultListFragment()}, arguments);
        TextView more = (TextView) findViewById(R.id.poa_host_right);
        more.setText(R.string.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.poa_host_right) {
            startActivity(new Intent(this, POAMoreActivity.class));
        } else {
            super.onClick(v);
        }
    }
}
