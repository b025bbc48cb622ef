/*
 * Turns a list of personal rows into list views, picking one of three row kinds per item: a
 * service panel when the item has a service, a news row when it has a news entry, and a section
 * divider otherwise. The item list and context are inherited fields that the row builders read.
 * Divider and service rows cache their view holders on the recycled view, so reuse depends on the
 * tag checks in each builder. Divider rows are disabled for clicks, and the news entries can be
 * read back in adapter order.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PersonalNewItem;
import com.drabetro.cloud.entities.PersonalServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.views.PersonalView;

import java.util.ArrayList;
import java.util.List;

public class PersonalListAdapter extends BaseListAdapter<PersonalNewItem> {
    protected ListView listView;
    /**
     * Display style handed unchanged to the shared news-row builder.
     */
    private int style;

    public PersonalListAdapter(Context activity, ListView list, int style) {
        this.listView = list;
        this.style = style;
        this.context = activity;
    }

    private View getDividerView(View convertView, final PersonalNewItem item) {
        DividerViewHolder holdView;
        // The holder is stored under the layout id as key, so a recycled view without a holder
        // under that key is replaced by a freshly inflated divider.
        if (convertView == null || convertView.getTag(R.layout.personal_divider_view_item) == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_divider_view_item, null);
            holdView = new DividerViewHolder(convertView);
            convertView.setTag(R.layout.personal_divider_view_item, holdView);
        } else {
            holdView = (DividerViewHolder) convertView
                    .getTag(R.layout.personal_divider_view_item);
        }
        holdView.titleView.setText(item.part_name);
        // The listener is set again on every bind so it captures the current item, not the one the
        // view was first built for.
        holdView.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwentyFourMoreActivity.start(context, item.contentlistid, item.part_name, item.getSiteid());
            }
        });
        return convertView;
    }

    private View getServiceView(View convertView, PersonalServiceEntity entity) {
        ServiceViewHolder holdView;
        // With no services to show, an empty untagged View is returned; if it is later recycled
        // here, its null tag makes a new layout get built.
        if (entity.getServices() == null || entity.getServices().getShowServices() == null) {
            return new View(context);
        }
        // This uses the plain tag, unlike the divider's keyed tag, so a recycled divider view
        // fails this check and is not reused.
        if (convertView == null || convertView.getTag() == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            convertView = linearLayout;
            holdView = new ServiceViewHolder(linearLayout);
            convertView.setTag(holdView);
        } else {
            holdView = (ServiceViewHolder) convertView.getTag();
        }
        holdView.bind(entity.getServices());
        return convertView;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        final PersonalNewItem item = items.get(position);
        // A null item hands back the recycled view as is, which may itself be null.
        if (item == null) {
            return convertView;
        }
        // The service check runs first, so an item with both a service and a news entry renders as
        // a service panel.
        if (item.service != null) {
            return getServiceView(convertView, item.service);
        }
        if (item.newItem != null) {
            return getNewsItemView(position, convertView, parent);
        } else {
            return getDividerView(convertView, item);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        final PersonalNewItem item = items.get(position);
        // Rows with neither a news entry nor a service are dividers and cannot be clicked or
        // selected.
        if (item != null && item.newItem == null && item.service == null) {
            return false;
        }
        return super.isEnabled(position);
    }

    public NewItem getNewItem(int position) {
        return getItem(position).newItem;
    }

    public List<NewItem> getNewItems() {
        List<NewItem> newItems = new ArrayList<>();
        // Divider and service rows add a null, so list indices match adapter positions; only null
        // items are skipped, shifting later entries down by one each. Example: divider, A, B gives
        // null, A, B.
        for (int i = 0; i < getCount(); i++) {
            PersonalNewItem item = getItem(i);
            if (item != null) {
                newItems.add(item.newItem);
            }
        }
        return newItems;
    }

    class ServiceViewHolder {
        public PersonalView personalView;

        /**
         * Each panel is added to the layout at full width and content height.
         */
        public ServiceViewHolder(ViewGroup parent) {
            personalView = new PersonalView(context);
            parent.addView(personalView,
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        public void bind(PersonalServiceListEntity servicelistentity) {
            personalView.bindData(servicelistentity);
        }
    }

    class DividerViewHolder {
        public TextView titleView;
        private View moreView;

        public DividerViewHolder(View convertView) {
            titleView = (TextView) convertView
                    .findViewById(androidx.core.R.id.title);
            moreView = convertView.findViewById(R.id.category_more);
            View linearView = convertView
                    .findViewById(R.id.vertical_line);
            // The tint is applied once, when the holder is created, and not on later rebinds.
            linearView.setBackgroundColor(ActivityUtils.getThemeColor(context));
        }
    }

    /**
     * The list view is passed along so the shared builder can work with the list that hosts the
     * row.
     */
    protected View getNewsItemView(int position, View convertView, ViewGroup parent) {
        return NewsItemUtils.getNewsItemView(context, items.get(position).newItem,
                position, style, convertView, parent, listView);
    }
}
