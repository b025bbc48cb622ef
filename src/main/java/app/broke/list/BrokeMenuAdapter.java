/*
 * Feeds a reorderable menu list where one entry is highlighted as selected and the first entry
 * cannot be used or deleted. setSelectedItem must be called before any view is built, since
 * createView compares every row's name with it. setSelectionChangeListener must come before
 * setEditMode, which calls the listener. moveItem reorders the backing list and sets a one-shot
 * flag, so the next render of the drop position shows an empty, selected cell when not in edit
 * mode.
 */
package app.broke.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.views.CustomTextView;

import java.util.List;

public class BrokeMenuAdapter extends BaseListAdapter<BrokeMenuItem> {

    private int themeColor;
    private ColorStateList dragColor;
    private BrokeMenuItem selectedItem;

    private int currentPosition;
    private OnSelectionChangeListener callback;
    private boolean editMode = false;
    private boolean pendingSelect = false;
    private int dragTargetPosition;

    public BrokeMenuAdapter(Context context, List<BrokeMenuItem> items) {
        super();
        themeColor = ActivityUtils.getThemeColor(context);
        if (dragColor == null)
            dragColor = ActivityUtils.createDragColor(context);
        setData(context, items);
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for every position and convertView is ignored, so state set on
        // one render, such as the disabled first cell, never carries over to another position.
        View view = LayoutInflater.from(context).inflate(R.layout.view_broke_menu_item, null);
        CustomTextView textView = (CustomTextView) view.findViewById(R.id.text_item);
        ImageView deleteIndicator = (ImageView)view.findViewById(R.id.deleteindicator);

        // Selection is matched by name, and currentPosition is updated as a side effect of
        // rendering, so getCurrentPosition reflects the last matching row drawn.
        if (selectedItem.getName().equals(items.get(position).getName())) {
            textView.setTextColor(themeColor);
            currentPosition = position;
        } else
            textView.setTextColor(dragColor);
        textView.setText(getItem(position).getName());

        if (position == 0) {
            textView.setEnabled(false);
            deleteIndicator.setVisibility(View.INVISIBLE);
        }

        if (pendingSelect && position == dragTargetPosition && !this.editMode) {
            textView.setText("");
            textView.setSelected(true);
            textView.setEnabled(true);
            pendingSelect = false;
            deleteIndicator.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Inserts the moved item first and then removes the old copy, shifting an index to allow for
     * the insert. For [A,B,C,D], moving 1 to 3 adds B at 4 and removes index 1, giving [A,C,D,B].
     * Moving 3 to 1 adds D at 1 and removes index 4, giving [A,D,B,C].
     */
    public void moveItem(int fromPosition, int toPosition) {
        dragTargetPosition = toPosition;
        BrokeMenuItem record = getItem(fromPosition);
        if (fromPosition < toPosition) {
            items.add(toPosition + 1, record);
            items.remove(fromPosition);
        } else {
            items.add(toPosition, record);
            items.remove(fromPosition + 1);
        }
        notifyDataSetChanged();
        pendingSelect = true;
    }

    public List<BrokeMenuItem> getItems2() {
        return items;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    public void setSelectionChangeListener(OnSelectionChangeListener listener) {
        callback = listener;
    }

    public void setSelectedItem(BrokeMenuItem item) {
        selectedItem = item;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        callback.onSelectionChanged();
    }

}
