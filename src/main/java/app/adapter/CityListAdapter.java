/*
 * Feeds city groups into an expandable list, with one group row per CityGroup and one child row
 * per city. It also answers the pinned-header callbacks of IphoneTreeView. The tree view stores
 * positions through setPosition, which getMappedPosition later reads back, and it calls
 * getHeaderState and updateGroupHeader to decide how to draw the floating header. The accessors
 * guard against a null list, an index past the end or a missing name. In those cases they return 0
 * or null, "#" for a group name, or an empty string for a city name. Group rows are plain
 * TextViews built in code, while child rows are inflated from a layout.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drabetro.cloud.entities.CityEntity;
import com.drabetro.cloud.views.IphoneTreeView;
import com.zt.player.R;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseExpandableListAdapter implements IphoneTreeView.TreeHeaderAdapter {

    private Context context;
    private List<CityEntity.CityGroup> groups;
    /**
     * Maps a group position to the position index supplied by the tree view. It starts empty and
     * is not cleared when setGroups replaces the data.
     */
    private HashMap<Integer, Integer> positionMap;
    /**
     * Used to check whether a group is expanded when choosing the header state.
     */
    private IphoneTreeView treeView;

    /**
     * The lint suppression covers using a HashMap with Integer keys instead of a SparseArray.
     */
    @SuppressLint("UseSparseArrays")
    public CityListAdapter(Context context, List<CityEntity.CityGroup> groups, IphoneTreeView treeView) {
        this.context = context;
        this.groups = groups;
        this.treeView = treeView;
        positionMap = new HashMap<>();
    }

    @Override
    public int getMappedPosition(int i) {
        // A group position that was never stored maps to 0.
        if (positionMap.containsKey(i)) {
            return positionMap.get(i);
        }
        return 0;
    }

    // 2: pushed up, 0: gone, 1: visible
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {

        // The last child of a group yields 2 before the expansion check runs; for example, a group
        // with 5 cities gives 2 for childPosition 4. A childPosition of -1 stands for the group
        // row itself. A group with no cities also yields 2 there, because -1 equals 0 - 1.
        if (childPosition == getChildrenCount(groupPosition) - 1)
            return 2;
        else if (childPosition == -1 && !treeView.isGroupExpanded(groupPosition))
            return 0;
        else
            return 1;
    }

    @Override
    public void updateGroupHeader(View headerview, int groupPosition,
                                  int childPosition, int alpha) {
        String groupData;
        // The header view is cast to TextView, so the tree view must supply a TextView as its
        // header. Missing group data shows "#".
        if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition) == null
                || groups.get(groupPosition).getName() == null)
            groupData = "#";
        else
            groupData = groups.get(groupPosition).getName();
        ((TextView) headerview).setText(groupData);
    }

    @Override
    public void setPosition(int groupPosition, int positionIndex) {
        positionMap.put(groupPosition, positionIndex);
    }

    public void setGroups(List<CityEntity.CityGroup> groups) {
        // A null list is ignored and the previous groups stay in place; otherwise the new list
        // replaces them and the list view is refreshed.
        if (groups == null)
            return;
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An index past the end, or a group without a city list, returns null instead of throwing.
        if (groups == null || groups.size() <= groupPosition
                || groups.get(groupPosition).getCitys() == null
                || groups.get(groupPosition).getCitys().size() <= childPosition)
            return null;
        else
            return groups.get(groupPosition).getCitys().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are the raw positions, the same scheme that getGroupId uses.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        TextView cityNameView;
        // The city TextView is stored as the view's tag so a recycled row skips the lookup.
        // Inflating with a null parent means the layout params of the layout's root are not
        // applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.adp_change_city, null);
            cityNameView = ((TextView) convertView.findViewById(com.cj.yun.yunyang.R.id.item_changecity_name));
            convertView.setTag(cityNameView);
        } else {
            cityNameView = ((TextView) convertView.getTag());
        }
        String data;
        // If anything is missing at any level down to the city's name, the row gets an empty
        // label.
        if (groups == null || groups.size() <= groupPosition
                || groups.get(groupPosition).getCitys() == null
                || groups.get(groupPosition).getCitys().size() <= childPosition
                || groups.get(groupPosition).getCitys().get(childPosition) == null
                || groups.get(groupPosition).getCitys().get(childPosition).getName() == null)
            data = "";
        else
            data = groups.get(groupPosition).getCitys().get(childPosition).getName();
        cityNameView.setText(data);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition) == null)
            return 0;
        else if (groups.get(groupPosition).getCitys() == null)
            return 0;
        return groups.get(groupPosition).getCitys().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null || groups.size() <= groupPosition)
            return null;
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups == null)
            return 0;
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TextView groupView;
        // Group rows always come from createGroupView, which is what makes the cast of a recycled
        // convertView to TextView hold.
        if (convertView == null) {
            groupView = createGroupView(context);
            convertView = groupView;
        } else {
            groupView = (TextView) convertView;
        }
        String groupName;
        if (groups == null || groups.size() <= groupPosition || groups.get(groupPosition) == null
                || groups.get(groupPosition).getName() == null)
            groupName = "#";
        else
            groupName = groups.get(groupPosition).getName();
        groupView.setText(groupName);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a full-width row 30dp tall with vertically centred text, 10dp of left padding, 14dip
     * text size and fixed grey text and background colours. It is the only source of group row
     * views.
     */
    public TextView createGroupView(Context context) {
        TextView groupView = new TextView(context);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.DIMEN_30DP));
        groupView.setLayoutParams(lp);
        groupView.setGravity(Gravity.CENTER_VERTICAL);
        groupView.setPadding((int) context.getResources().getDimension(R.dimen.DIMEN_10DP), 0, 0, 0);
        groupView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        groupView.setTextColor(context.getResources().getColor(com.cj.yun.yunyang.R.color.color_666666));
        groupView.setBackgroundColor(context.getResources().getColor(com.cj.yun.yunyang.R.color.color_e5e5e5));
        return groupView;
    }


}
