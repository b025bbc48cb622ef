/*
 * Shows PlatformTypeEntity categories as rows, each with an icon loaded from getPicurl using the
 * head image options and the entity's name beneath it. The list is held by reference and row views
 * are recycled through a plain tag holder.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class PlatformTypeAdapter extends BaseAdapter {
    private List<PlatformTypeListEntity.PlatformTypeEntity> items;
    private Context context;

    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Only swaps the reference and does not notify, so the attached view keeps showing the old
     * rows until the caller triggers a refresh.
     */
    public void setItems(List<PlatformTypeListEntity.PlatformTypeEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since its size is read directly with no guard.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay tied to an entity when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        if (convertView == null) {
            holder = new CategoryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_category_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.category_iv);
            holder.title = (TextView) convertView.findViewById(R.id.category_tv);
            convertView.setTag(holder);
        } else {
            holder = (CategoryHolder) convertView.getTag();
        }
        PlatformTypeListEntity.PlatformTypeEntity platformTypeEntity = items.get(position);
        ImageLoaderHelper.displayImage(platformTypeEntity.getPicurl(), holder.icon, ImageOptionsUtils.getHeadOptions());
        holder.title.setText(platformTypeEntity.getName());
        return convertView;
    }

    class CategoryHolder {
        private TextView title;
        private ImageView icon;
    }
}
