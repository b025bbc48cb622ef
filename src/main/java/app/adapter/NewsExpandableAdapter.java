/*
 * Shows news grouped under section titles in an expandable list and feeds the pinned header of the
 * tree view. Titles and news groups are two parallel lists indexed by group position. updateData
 * replaces both, marks each group's items with their read state through AppUtil, and then triggers
 * a redraw. Group rows are plain TextViews built in code, and child rows come from NewsItemUtils.
 * The header callbacks tell the tree view which header state fits the current group and child.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.views.IphoneTreeView;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsExpandableAdapter extends BaseExpandableListAdapter implements IphoneTreeView.TreeHeaderAdapter {

    private ArrayList<String> groupTitles;
    private HashMap<Integer, Integer> groupStateMap;
    protected ArrayList<List<ImportantNews>> newsGroups;
    protected IphoneTreeView treeView;
    protected Context context;

    @SuppressLint("UseSparseArrays")
    public NewsExpandableAdapter(ArrayList<String> groupTitles,
                                 ArrayList<List<ImportantNews>> newsGroups, IphoneTreeView treeView, Context context) {
        super();
        this.groupTitles = groupTitles;
        this.newsGroups = newsGroups;
        this.treeView = treeView;
        this.context = context;
        this.groupStateMap = new HashMap<>();
    }

    @Override
    public int getMappedPosition(int index) {
        // Indexes with no entry map to 0. Checking containsKey first also avoids unboxing a
        // missing value.
        if (groupStateMap.containsKey(index)) {
            return groupStateMap.get(index);
        }
        return 0;
    }

    @Override
    public void updateGroupHeader(View header, int groupPosition, int childPosition, int state) {
        TextView tv = (TextView) header;
        // The header text always follows the group title. The state argument does not change it.
        tv.setText(groupTitles.get(groupPosition));
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 when the child is the last one in its group, for example childPosition 4 in a
        // group of 5. Returns 0 for the group row itself (childPosition -1) when the group is
        // collapsed, and 1 otherwise. In a group with no children, childCount - 1 is -1, so the
        // group row gets 2 even when collapsed.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    public void updateData(ArrayList<String> groupTitles,
                           ArrayList<List<ImportantNews>> newsGroups) {
        // If either list is null the call is ignored and the current data stays in place.
        if (groupTitles == null || newsGroups == null) return;
        this.groupTitles = groupTitles;
        int size = newsGroups.size();
        for (int j = 0; j < size; j++) {
            List<ImportantNews> newsItems = newsGroups.get(j);
            // Read flags are applied to every group before the new list is stored and
            // notifyDataSetChanged runs, so the redraw already sees them.
            AppUtil.setReadedProperty(context, newsItems);
        }
        this.newsGroups = newsGroups;
        notifyDataSetChanged();
    }

    public TextView createGroupTextView(Context context) {
        TextView textView = new TextView(context);
        // The row is 30dp tall with 10dp left padding and 14dip text, all read from dimension
        // resources or fixed values.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.DIMEN_30DP));
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding((int) context.getResources().getDimension(R.dimen.DIMEN_10DP), 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(context.getResources().getColor(com.cj.yun.yunyang.R.color.color_666666));
        textView.setBackgroundColor(context.getResources().getColor(com.cj.yun.yunyang.R.color.color_e5e5e5));
        return textView;
    }

    protected View getNewsChildView(int groupPosition, int childPosition, View convertView,
                                    ViewGroup parent) {
        // Unlike getChild, this does no bounds check, so both positions must be valid.
        return NewsItemUtils.getNewsItemView(context, newsGroups.get(groupPosition).get(childPosition),
                childPosition, convertView, parent, treeView);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An out-of-range group or child index, or a null group list, yields null instead of an
        // exception.
        if (newsGroups != null && newsGroups.size() > groupPosition && newsGroups.get(groupPosition).size() > childPosition)
            return newsGroups.get(groupPosition).get(childPosition);
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's ID is just its position within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getNewsChildView(groupPosition, childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing group or a null entry counts as an empty group.
        if (newsGroups != null && newsGroups.size() > groupPosition && newsGroups.get(groupPosition) != null)
            return newsGroups.get(groupPosition).size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (newsGroups != null && newsGroups.size() > groupPosition) return newsGroups.get(groupPosition);
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        // The group count follows the titles, not the news groups. A title with no matching news
        // group still shows, with 0 children.
        if (groupTitles == null) return 0;
        return groupTitles.size();
    }

    @Override
    public void setPosition(int groupPosition, int childPosition) {

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = null;
        // A recycled view is cast straight to TextView, so it must be one built by
        // createGroupTextView.
        if (convertView == null) {
            textView = createGroupTextView(context);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(groupTitles.get(groupPosition));
        return convertView;
    }
}
