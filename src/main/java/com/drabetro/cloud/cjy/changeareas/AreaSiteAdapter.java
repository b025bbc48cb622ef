/*
 * A list adapter for area sites. Each row shows the site's name and background image, and a marker
 * appears only on the row at selectedPosition. Rows reuse convertView, with an AreaSiteHolder
 * stored in its tag. setSelectedPosition stores the new index and redraws every row.
 */
package com.drabetro.cloud.cjy.changeareas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.cjy.changeareas.entity.AreaSiteEntity;

public class AreaSiteAdapter extends BaseListAdapter<AreaSiteEntity> {
    /**
     * Defaults to 0, so the first row is marked until a position is set.
     */
    private int selectedPosition;

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        AreaSiteAdapter.AreaSiteHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_site_item,
                    parent, false);
            holder = new AreaSiteHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder set when it was first inflated.
            holder = (AreaSiteHolder) convertView.getTag();
        }

        AreaSiteEntity result = items.get(position);
        holder.nameView.setText(result.getName());
        imageLoader.displayImage(result.getBg_image_url(),
                holder.imageView,
                ImageOptionsUtils.getOptions(R.drawable.default_square_thumb));
        // Set in both branches because a recycled row may still show the marker from another
        // position.
        if (selectedPosition == position) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views so findViewById runs once per inflated row.
     */
    private static class AreaSiteHolder {
        private ImageView imageView;
        private TextView nameView;
        private View selectView;

        private AreaSiteHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.bgView);
            nameView = (TextView) view.findViewById(R.id.name);
            selectView = (View) view.findViewById(R.id.selectView);
        }
    }
}
