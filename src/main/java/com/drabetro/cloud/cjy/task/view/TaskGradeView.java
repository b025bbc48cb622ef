package com.drabetro.cloud.cjy.task.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.cjy.task.entity.GradeEntity;
import com.drabetro.cloud.cjy.task.entity.LevelEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The row of member levels on the level page, each with its icon and name; the member's own level stands out.
 */
public class TaskGradeView extends LinearLayout {

    public TaskGradeView(Context context) {
        this(context, null);
    }

    public TaskGradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setLevelData(LevelEntity entity) {
        removeAllViews();
        if (entity == null || entity.list == null) {
            return;
        }
        String myLevelName = entity.my_level != null ? entity.my_level.getLevel_name() : null;
        List<GradeEntity> grades = entity.list;
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        for (GradeEntity grade : grades) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            item.addView(icon, new LayoutParams(iconSize, iconSize));
            ImageLoader.getInstance().displayImage(grade.getIcon_url(), icon);
            TextView name = new TextView(getContext());
            name.setText(grade.getName());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            boolean mine = !TextUtils.isEmpty(myLevelName) && myLevelName.equals(grade.getName());
            name.setTextColor(mine ? 0xFFC52F2F : 0xFF999999);
            item.setAlpha(mine ? 1f : 0.6f);
            item.addView(name);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
