/*
 * Shows department-type names from the inherited items list and marks one row as selected by
 * giving it a white background. The selected index starts at zero, and the shown code never
 * changes it.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.changjiangahao.entity.DepTypeEntity;

public class DepTypeAdapter extends BaseListAdapter<DepTypeEntity> {
    private Context mContext;
    private int selectedPosition = 0;

    public DepTypeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected View createView(int position, View coverView, ViewGroup viewGroup) {
        TypeHolder holder;
        if (coverView == null) {
            holder = new TypeHolder();
            coverView = LayoutInflater.from(mContext).inflate(R.layout.platform_type_item, null);
            holder.titleView = (TextView) coverView.findViewById(R.id.tv_type_title);
            coverView.setTag(holder);
        } else {
            holder = (TypeHolder) coverView.getTag();
        }

        // items is inherited from BaseListAdapter, and position must fall within its size.
        DepTypeEntity entity = items.get(position);
        holder.titleView.setText(entity.name);
        // Only the matching row gets its background set here. The other branch sets just the text
        // color, so any background already on a recycled view stays as it was.
        if (selectedPosition == position) {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            coverView.setBackgroundColor(mContext.getResources().getColor(R.color.color_ffffff));
        } else {
            holder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
        return coverView;
    }

    private class TypeHolder {
        private TextView titleView;
    }
}
