package com.drabetro.cloud.cjy.task.activity;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.cjy.task.entity.TaskListEntity;
import com.drabetro.cloud.cjy.task.view.GradeTaskView;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The task center opened from the level page: the member's novice tasks (type 1) and daily tasks (type 2).
 */
public class TaskCenterActivity extends BaseActivity {
    private LoadingView loadingView;
    private GradeTaskView noviceTaskView;
    private GradeTaskView dailyTaskView;
    private String memberId;

    @Override
    protected int getLayoutId() {
        return R.layout.task_center_activity;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.task_center);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        noviceTaskView = (GradeTaskView) findViewById(R.id.noviceTaskView);
        dailyTaskView = (GradeTaskView) findViewById(R.id.dailyTaskView);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                loadTasks(1);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        loadTasks(1);
    }

    private void loadTasks(final int type) {
        if (type == 1) {
            loadingView.startLoading();
        }
        CTMediaCloudRequest.getInstance().requestTask(memberId, type, TaskListEntity.class, new CmsSubscriber<TaskListEntity>(this) {
            @Override
            public void onSuccess(TaskListEntity entity) {
                GradeTaskView taskView = type == 1 ? noviceTaskView : dailyTaskView;
                if (entity == null || entity.getList() == null || entity.getList().isEmpty()) {
                    taskView.setVisibility(View.GONE);
                } else {
                    taskView.setTasks(getString(type == 1 ? R.string.novice_task : R.string.daily_task), entity.getList());
                }
                if (type == 1) {
                    loadTasks(2);
                } else {
                    loadingView.stopLoading();
                }
            }

            @Override
            public void onFailure(String message) {
                if (type == 1) {
                    loadingView.showFailed();
                } else {
                    loadingView.stopLoading();
                    dailyTaskView.setVisibility(View.GONE);
                }
            }
        });
    }
}
