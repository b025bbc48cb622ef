package com.drabetro.cloud.broken.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import app.broke.list.BrokeMenuAdapter;

import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.EBBrokeMenuEntity;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Drops down below the tip-off tabs (from y = top to the bottom of the screen) with all categories, the current one
 * marked; picking one tells the container to show it (EBBrokeMenuEntity type 2).
 */
public class BrokeMenuPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public BrokeMenuPopWindow(List<BrokeMenuItem> list, int top, Activity activity, int currentPage) {
        super(activity);
        GridView gridView = new GridView(activity);
        gridView.setNumColumns(4);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setVerticalSpacing(padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setBackgroundColor(Color.WHITE);
        BrokeMenuAdapter adapter = new BrokeMenuAdapter(activity, list);
        if (currentPage >= 0 && currentPage < list.size()) {
            adapter.setSelectedItem(list.get(currentPage));
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        setContentView(gridView);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels - top);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new EBBrokeMenuEntity(2, null, position));
        dismiss();
    }
}
