/*
 * Grid adapter for the personal service "more" page, showing each service entity's icon and name.
 * It holds the list reference it is given, so edits to that list appear after
 * notifyDataSetChanged. Cells are recycled through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PersonalServiceMoreListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalMoreAdapter extends BaseAdapter {

    private Context context;
    private List<PersonalServiceMoreListEntity> items;

    public PersonalMoreAdapter(Context context, List<PersonalServiceMoreListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to an entity when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the cell's root layout_* attributes are not applied
            // and the grid supplies its own params.
            convertView = LayoutInflater.from(context).inflate(R.layout.personalmore_gridview_item, null);
            viewHolder = new GridItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridItemViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).getName());
        // Runs on every call, recycled cells included, so each cell starts a load for the icon at
        // its current position.
        ImageLoader.getInstance().displayImage(items.get(position).getIco(), viewHolder.iconView, ImageOptionsUtils.getListOptions(0));
        return convertView;
    }

    class GridItemViewHolder {
        private TextView nameView;
        private ImageView iconView;

        /**
         * Views are found by library-provided ids, so the cell layout must declare those same ids.
         */
        public GridItemViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(androidx.core.R.id.text);
            iconView = (ImageView) convertView.findViewById(com.vivo.push.R.id.image);
        }
    }
}
