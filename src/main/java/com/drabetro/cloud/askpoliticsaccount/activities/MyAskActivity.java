package com.drabetro.cloud.askpoliticsaccount.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.consult.fragment.MyQuestionFragment;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.ConsultDetailEntity;

/**
 * My questions in ask-politics: the signed-in member's questions with the departments' replies, to rate; a question
 * opens its asker's page (AskNewsDetailsActivity).
 */
public class MyAskActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consult_fragment_host;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_middle)).setText(R.string.my_question);
        findViewById(R.id.title_left).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager manager, Fragment fragment, View view, Bundle savedInstanceState) {
                ((ListView) ((PullToRefreshListView) view.findViewById(R.id.my_question_ptrlv)).getRefreshableView())
                        .setOnItemClickListener(MyAskActivity.this);
            }
        }, false);
        Fragment fragment = new MyQuestionFragment();
        fragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.consult_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object question = parent.getItemAtPosition(position);
        if (question instanceof ConsultDetailEntity) {
            Intent intent = new Intent(this, AskNewsDetailsActivity.class);
            intent.putExtra("id", ((ConsultDetailEntity) question).getContentid());
            startActivity(intent);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
