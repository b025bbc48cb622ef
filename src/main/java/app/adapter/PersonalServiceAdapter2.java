/*
 * Lists personal service entries, one row per entity showing its name and an icon loaded by
 * Universal Image Loader. setServices swaps in a new list and redraws the rows.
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
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PersonalServiceAdapter2 extends BaseAdapter {
    private List<PersonalServiceItemEntity> services;
    private Context context;


    public PersonalServiceAdapter2(Context context, List<PersonalServiceItemEntity> services) {
        this.context = context;
        this.services = services;
    }

    public void setServices(List<PersonalServiceItemEntity> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because size() is called on it directly.
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder;
        // Inflates a new row only when none is recycled. The holder stored in the tag spares
        // repeated view lookups when a row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_service, null);
            holder = new ServiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        holder.title.setText(services.get(position).getName());
        // The icon is loaded asynchronously from the entity's getIco value, using the list display
        // options built with argument 17. The loader ties the request to this ImageView, so a
        // recycled row ends up showing its current item's icon.
        ImageLoader.getInstance().displayImage(services.get(position).getIco(), holder.icon, ImageOptionsUtils.getListOptions(17));
        return convertView;
    }


    /**
     * Caches the icon and title views of one inflated row.
     */
    class ServiceViewHolder {
        private ImageView icon;
        private TextView title;

        public ServiceViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.personaladdimage);
            title = (TextView) v.findViewById(R.id.add_text);
        }
    }

}
