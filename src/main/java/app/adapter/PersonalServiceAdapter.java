/*
 * Fills a grid with personal service entries, each showing an icon and a name. getView reuses rows
 * through a holder kept in the view tag and hands the entity to bind. bind either shows a fixed
 * "more" tile or loads the entity's icon through the Universal Image Loader singleton. getCount
 * treats a null list as empty.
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

public class PersonalServiceAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalServiceItemEntity> items;

    public PersonalServiceAdapter(Context context, List<PersonalServiceItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public PersonalServiceItemEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid asks getItem and getView for no positions at
        // all.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonalServiceHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.personal_gridview_item, parent, false);
            mHolder = new PersonalServiceHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PersonalServiceHolder) convertView.getTag();
        }
        mHolder.bind(items.get(position));
        return convertView;
    }

    static class PersonalServiceHolder {
        ImageView icon;
        TextView title;

        public PersonalServiceHolder(View view) {
            icon = (ImageView) view.findViewById(androidx.core.R.id.icon);
            title = (TextView) view.findViewById(androidx.core.R.id.title);
        }

        private void bind(PersonalServiceItemEntity entity) {
            // An entity flagged isLast ignores its own name and icon and shows the built-in more
            // drawable and string instead.
            if (entity.isLast) {
                icon.setImageResource(R.drawable.more);
                title.setText(R.string.more);
            } else {
                title.setText(entity.getName());
                // Loads the icon from the entity's address into this view in the background, using
                // the shared list display options.
                ImageLoader.getInstance().displayImage(entity.getIco(), icon, ImageOptionsUtils.getListOptions(17));
            }
        }
    }
}
