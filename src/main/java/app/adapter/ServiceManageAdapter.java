/*
 * Backs an editable grid of personal services: getView shows each service's icon and name with a
 * delete badge, moveItem reorders entries, and removeItem deletes one after telling the
 * ServiceEditListener. setItems and setEditMode refresh the grid, while onEditModeChanged reports
 * only the switch into edit mode. The adapter keeps the list reference it is given, so moves and
 * deletions change the caller's list too.
 */
package app.adapter;

import android.annotation.SuppressLint;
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
import com.drabetro.cloud.listener.ServiceEditListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ServiceManageAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalServiceItemEntity> items;
    /**
     * Set by setEditMode; getView does not read it, and it only gates the callback in
     * onEditModeChanged.
     */
    boolean editMode = false;
    private ServiceEditListener listener;

    public ServiceManageAdapter(Context context, List<PersonalServiceItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void moveItem(int oldPosition, int newPosition) {
        PersonalServiceItemEntity tem = (PersonalServiceItemEntity) getItem(oldPosition);
        // The entry is inserted first and the old copy removed after, with the index shifted for
        // the insert. Moving 1 to 3 in [A,B,C,D,E]: adding B at 4 gives [A,B,C,D,B,E], and
        // removing index 1 leaves B at 3. Moving 3 to 1: adding D at 1 gives [A,D,B,C,D,E], and
        // removing index 4 drops the old D.
        if (oldPosition < newPosition) {
            // A moved entry gets recommend 2, so getView shows its delete badge, since only
            // recommend 1 hides it.
            tem.setRecommend(2);
            items.add(newPosition + 1, tem);
            items.remove(oldPosition);
        } else {
            tem.setRecommend(2);
            items.add(newPosition, tem);
            items.remove(oldPosition + 1);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<PersonalServiceItemEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void onEditModeChanged(boolean inEditMode) {
        // The callback fires only on a change from not editing to editing; editMode itself is not
        // updated here, so setEditMode has to be called separately.
        if (inEditMode == true && this.editMode != true && listener != null)
            listener.onEditStateChanged(inEditMode);
    }

    public void setOnEditListener(ServiceEditListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Notifies the listener and removes the item at the given position.
     *
     * @param position
     */
    public void removeItem(final int position) {
        // A null or empty list returns without notifying anyone.
        if (items == null || items.size() == 0) {
            return;
        }
        // An out-of-range position throws at items.get before the listener is called, and the
        // exception is printed and swallowed, leaving the list unchanged.
        try {
            if (listener != null) {
                listener.onServiceDeleted(items.get(position));
            }
            items.remove(position);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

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

    /**
     * Every call inflates a new view and ignores convertView, hence the suppressed ViewHolder
     * warning; position is final so the delete listener can capture it.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //此时 position代表的是每一个item的所在位置
        convertView = LayoutInflater.from(context).inflate(R.layout.service_manger, null);
        ImageView gridimage = (ImageView) convertView.findViewById(R.id.im_gridimage);
        ImageView delete = (ImageView) convertView.findViewById(R.id.deleteindicators);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
        ImageLoader.getInstance().displayImage(items.get(position).getIco(), gridimage, ImageOptionsUtils.getListOptions(17));
        tv.setText(items.get(position).getName());
        // Entries with recommend 1 cannot be deleted, and when only one service remains its badge
        // stays hidden, so this button never empties the grid.
        if (items.get(position).getRecommend() == 1) {
            delete.setVisibility(View.GONE);
        } else {
            if (items.size() == 1) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }
        }

        // The click deletes the entry at the position bound at render time, through removeItem,
        // which notifies the listener and refreshes the grid.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });
        return convertView;
    }


}
