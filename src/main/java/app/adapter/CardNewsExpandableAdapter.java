/*
 * Expandable news list that keeps its parent's groups, data and tree view but draws each child row
 * in card style. Each row is built by CardNewsItemUtils from the news item at the group and child
 * indexes, and recycled views are passed back to it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.base.CardNewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.drabetro.cloud.views.IphoneTreeView;

import java.util.ArrayList;
import java.util.List;

public class CardNewsExpandableAdapter extends NewsExpandableAdapter {
    public CardNewsExpandableAdapter(ArrayList<String> titles, ArrayList<List<ImportantNews>> newsList,
                                     IphoneTreeView treeView, Context context) {
        super(titles, newsList, treeView, context);
    }

    @Override
    protected View getNewsChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        // No item list is passed (null); only the single item, the recycled view, the parent and
        // the tree view go to the card builder.
        return CardNewsItemUtils.getNewsItemView(context, newsGroups.get(groupPosition).get(childPosition), convertView, parent,
                groupPosition * childPosition, null, treeView);
    }
}
