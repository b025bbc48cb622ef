/*
 * Builds list rows for consultation menu entries, each showing an icon loaded from the entry's
 * icon address and the entry's name. createView reuses a recycled row when one is passed in,
 * finding its ConsultMenuViewHolder through the view tag. It inflates the layout and looks up
 * child views only for a new row.
 */
package app.ask.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.consult.entity.ConsultCategoryEntity.ConsultMenu;

public class ConsultMenuAdapter extends BaseListAdapter<ConsultMenu> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ConsultMenuViewHolder holder;
        if (convertView == null) {
            holder = new ConsultMenuViewHolder();
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied; the tag set below lets later calls skip the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.ask_category_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.category_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.category_tv);
            convertView.setTag(holder);
        } else {
            holder = (ConsultMenuViewHolder) convertView.getTag();
        }
        // items, context and imageLoader come from BaseListAdapter.
        ConsultMenu menu = items.get(position);
        imageLoader.displayImage(menu.getIco(), holder.iconView, ImageOptionsUtils.getListOptions(7));
        holder.titleView.setText(menu.getName());
        return convertView;
    }

    class ConsultMenuViewHolder {
        private ImageView iconView;
        private TextView titleView;
    }
}
