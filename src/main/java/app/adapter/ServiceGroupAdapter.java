/*
 * Lists service groups, each row showing a group name above a GridView of that group's services.
 * getView gives the row's grid a fresh ServiceGridAdapter and click listener on every bind, so a
 * recycled row shows and opens the services of its current position. A tap opens the chosen
 * service through PersonalServiceManager with the label "Service".
 */
package app.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import app.comment.PersonalServiceManager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.ServiceNameEntity;

import java.util.List;

public class ServiceGroupAdapter extends BaseAdapter {
    private List<ServiceNameEntity> serviceGroups;
    private Activity activity;

    public ServiceGroupAdapter(List<ServiceNameEntity> serviceGroups, Activity activity) {
        this.serviceGroups = serviceGroups;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return serviceGroups == null ? 0 : serviceGroups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the group entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceGroupViewHolder holder;
        if (convertView == null) {
            holder = new ServiceGroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.service_listview_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_live);
            holder.serviceGrid = (GridView) convertView.findViewById(R.id.gv);
            convertView.setTag(holder);
        } else {
            holder = (ServiceGroupViewHolder) convertView.getTag();
        }
        holder.title.setText(serviceGroups.get(position).getName());
        // A new grid adapter is created on every bind because the row may be recycled from another
        // group.
        ServiceGridAdapter serviceGridAdapter = new ServiceGridAdapter(activity, serviceGroups.get(position).getServices());
        holder.serviceGrid.setAdapter(serviceGridAdapter);
        // A transparent selector hides the grid's default press highlight.
        holder.serviceGrid.setSelector(new ColorDrawable(0));
        holder.serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the group index and position1 the tapped cell; a cell index past the
                // group's service list is ignored so the get call below cannot fail.
                if (position1 >= serviceGroups.get(position).getServices().size()) {
                    return;
                }
                PersonalServiceManager.openService(activity, serviceGroups.get(position).getServices().get(position1), "Service");
            }
        });
        return convertView;
    }

    class ServiceGroupViewHolder {
        private TextView title;
        private GridView serviceGrid;
    }
}
