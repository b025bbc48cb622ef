/*
 * Backs a list of plain city-name strings by inflating one row layout per item and reusing
 * recycled rows through a tag-stored holder, so each bind only sets the row's text.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter {
    private List<String> cities;
    private Context context;

    public CitySelectAdapter(Context context, List<String> items) {
        this.context = context;
        this.cities = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can exist before data arrives; getItem and
        // getView still index the list directly.
        return null == cities ? 0:cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        if (convertView == null) {
            holder = new CityItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.jcw_adapter_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.city_select_item);
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // lookup on later binds.
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        String cityName = cities.get(position);
        holder.nameView.setText(cityName);
        return convertView;
    }

    class CityItemHolder {
        private TextView nameView;
    }
}
