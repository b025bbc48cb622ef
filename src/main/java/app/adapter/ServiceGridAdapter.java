/*
 * Feeds a two-column grid of services, each cell showing an icon loaded by URL, a name and
 * keywords. The count is rounded up to even, and the extra last cell has its icon hidden instead
 * of reading past the end of the list.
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
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
    private Context context;
    private List<BaseServiceEntity> services;

    class GridViewHolder {
        private ImageView icon;
        private TextView content;
        private TextView title;
    }

    public ServiceGridAdapter(Context context, List<BaseServiceEntity> services) {
        this.context = context;
        this.services = services;
    }

    // Padded to an even count so the two-column grid is always filled
    @Override
    public int getCount() {
        // For 5 services this gives 6; for 4 it stays 4.
        return services.size() % 2 == 0 ? services.size() : services.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a service object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GridViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GridViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.service_gridview_item, null);
            viewHolder.icon = (ImageView) view.findViewById(R.id.gd_iv);
            viewHolder.title = (TextView) view.findViewById(R.id.gd_title);
            viewHolder.content = (TextView) view.findViewById(R.id.gd_neirong);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
            view = convertView;
        }
        // Visibility is reset first because a recycled view may be the padding cell whose icon was
        // hidden.
        viewHolder.icon.setVisibility(View.VISIBLE);
        // Only the padding slot fails this test: with 5 services, position 5 equals the size and 5
        // % 2 is 1, so it goes to the else branch.
        if (position != services.size() || services.size() % 2 <= 0) {
            ImageLoader.getInstance().displayImage(services.get(position).getIco(), viewHolder.icon, ImageOptionsUtils.getListOptions(17));
            viewHolder.title.setText(services.get(position).getName());
            viewHolder.content.setText(services.get(position).getKeywords());
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        return view;
    }
}
