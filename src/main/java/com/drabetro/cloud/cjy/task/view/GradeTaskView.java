package com.drabetro.cloud.cjy.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.cjy.task.entity.TaskEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * A titled list of points tasks (novice or daily) on the level page: each task with its reward and
 * whether it is done; showAllCompleted() replaces the list with a note once every task is done. Tapping a task
 * not yet done posts it (TaskEntity) on EventBus: the member pages close so the member goes to do it.
 */
public class GradeTaskView extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout listLayout;
    private final TextView completedView;
    private List<TaskEntity> tasks;

    public GradeTaskView(Context context) {
        this(context, null);
    }

    public GradeTaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = dp(15);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF000000);
        addView(titleView);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        addView(listLayout);
        completedView = new TextView(context);
        completedView.setText(R.string.task_all_completed);
        completedView.setTextColor(0xFF999999);
        completedView.setGravity(Gravity.CENTER);
        completedView.setPadding(0, padding, 0, 0);
        completedView.setVisibility(GONE);
        addView(completedView);
    }

    public void setTasks(String title, List<TaskEntity> list) {
        tasks = list;
        titleView.setText(title);
        listLayout.removeAllViews();
        completedView.setVisibility(GONE);
        listLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        if (list == null) {
            return;
        }
        for (TaskEntity task : list) {
            listLayout.addView(createTaskRow(task));
        }
    }

    private View createTaskRow(final TaskEntity task) {
        LinearLayout row = new LinearLayout(getContext());
        if (!task.getStatus()) {
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(task);
                }
            });
        }
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(12), 0, 0);
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(task.getName());
        name.setTextColor(0xFF333333);
        texts.addView(name);
        TextView desc = new TextView(getContext());
        desc.setText(task.getIntegral() > 0
                ? getResources().getString(R.string.task_integral_reward, task.getIntegral()) : task.getDesc());
        desc.setTextColor(0xFF999999);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(desc);
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView state = new TextView(getContext());
        if (task.getStatus()) {
            state.setText(R.string.task_completed);
            state.setTextColor(0xFF999999);
        } else {
            state.setText(task.getFinish_count() + "/" + Math.max(task.getCount(), 1));
            state.setTextColor(0xFFC52F2F);
        }
        row.addView(state);
        return row;
    }

    public boolean isAllCompleted() {
        if (tasks == null) {
            return true;
        }
        for (TaskEntity task : tasks) {
            if (!task.getStatus()) {
                return false;
            }
        }
        return true;
    }

    public void showAllCompleted() {
        setVisibility(VISIBLE);
        listLayout.setVisibility(GONE);
        completedView.setVisibility(VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
