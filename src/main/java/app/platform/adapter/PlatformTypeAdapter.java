/*
 * Renders a list of platform types as single text rows and highlights one selected row.
 * selectedIndex starts at 0, so the first row is highlighted until setSelectedIndex changes it.
 * createView compares each position against that index to choose the text and background colors.
 */
package app.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformTypeListEntity;

import java.util.List;

public class PlatformTypeAdapter extends BaseListAdapter<PlatformTypeListEntity.PlatformTypeEntity> {
    private int selectedIndex = 0;

    public PlatformTypeAdapter(Context context, List<PlatformTypeListEntity.PlatformTypeEntity> items) {
        super();
        setData(context, items);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        PlatformTypeViewHolder typeHolder;
        // Unlike the other adapters, this one uses the plain unkeyed tag, so it relies on every
        // recycled view having come from this adapter.
        if (convertView == null) {
            typeHolder = new PlatformTypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.platform_type_item, null);
            typeHolder.nameView = (TextView) convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(typeHolder);
        } else {
            typeHolder = (PlatformTypeViewHolder) convertView.getTag();
        }
        typeHolder.nameView.setText(items.get(position).getName());
        // An index of -1, or one past the end, matches no position, so every row gets the
        // unselected colors.
        if (selectedIndex == position) {
            typeHolder.nameView.setTextColor(TemplateManager.getGradientThemeColor(context)[1]);
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
        } else {
            typeHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        }
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redrawing is needed because colors are set only in createView, and rows already on
        // screen would otherwise keep their old highlight.
        notifyDataSetChanged();
    }

    private class PlatformTypeViewHolder {
        private TextView nameView;
    }
}
