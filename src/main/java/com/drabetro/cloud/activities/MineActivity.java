/*
 * Wraps MineFragment in its own activity, which start() launches. initData sets a white status bar
 * and subscribes to "completeTask" events carrying a TaskEntity. Any such event closes the screen,
 * and the subscription is dropped in onDestroy.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentTransaction;

import app.comment.StatusBarUtils;

import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;
import com.drabetro.cloud.fragments.MineFragment;
import com.mobile.auth.R;

import de.greenrobot.event.EventBus;

public class MineActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return com.cj.yun.yunyang.R.layout.aty_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        // The subscription is made by method name, so this string must stay equal to the
        // completeTask method below.
        EventBus.getDefault().register(this, "completeTask", TaskEntity.class);
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void afterViewInit() {
        MineFragment mineFragment = new MineFragment();
        Bundle bundle = new Bundle();
        // This flag tells the fragment it is hosted by this activity.
        bundle.putBoolean("isFromActivity", true);
        mineFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mineFragment);
        // This commit also goes through after state has been saved, but then the transaction may
        // not survive a restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void completeTask(TaskEntity taskEntity) {
        finish();
    }
}
