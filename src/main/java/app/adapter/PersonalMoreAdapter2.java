/*
 * Shows groups of services as list rows, each with a name header and a nested GridView of that
 * group's services. On every bind, getView builds a new PersonalMoreAdapter from the group's
 * service list and applies the theme color to the row container. It also installs a click handler
 * that passes the tapped service to PersonalServiceManager.openService. Row views are recycled
 * through a holder kept in the view tag, but the grid adapter and its listener are replaced each
 * time a row is bound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.PersonalMoreItemEntity;

import java.util.List;

import app.comment.PersonalServiceManager;

/**
 * 个人更多
 */
public class PersonalMoreAdapter2 extends BaseAdapter {
    private Context context;
    private List<PersonalMoreItemEntity> items;

    class PersonalMoreHolder {
        private TextView title;
        private GridView gridView;
        private LinearLayout container;
    }

    public PersonalMoreAdapter2(Context context, List<PersonalMoreItemEntity> items) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonalMoreHolder holder = null;
        if (convertView == null) {
            holder = new PersonalMoreHolder();
            // Because the parent passed here is null, the root layout parameters of the item
            // layout are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_more_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_live);
            holder.gridView = (GridView) convertView.findViewById(R.id.personal_more_gridview);
            holder.container = (LinearLayout) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (PersonalMoreHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position).getName());
        PersonalMoreAdapter personalMoreAdapter = new PersonalMoreAdapter(context, items.get(position).getServices());
        holder.gridView.setAdapter(personalMoreAdapter);
        holder.container.setBackgroundColor(ActivityUtils.getThemeColor(context));
        // A fully transparent selector hides the grid's default pressed highlight.
        holder.gridView.setSelector(new ColorDrawable(0));
        // The captured position picks the group and selectedItem indexes into that group's
        // services. Because the listener is replaced on every bind, a recycled grid always opens
        // services from the row it currently shows.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int selectedItem, long id) {
                PersonalServiceManager.openService(context, items.get(position).getServices().get(selectedItem), "Service");
            }

        });
        return convertView;
    }
}
