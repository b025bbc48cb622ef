/*
 * Personal list adapter that keeps the parent's data handling and builds each news row in card
 * style through CardNewsItemUtils. It passes the row's item and position, the whole item list and
 * the list view.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.CardNewsItemUtils;

public class CardPersonalListAdapter extends PersonalListAdapter {
    public CardPersonalListAdapter(Context activity, ListView list, int style) {
        super(activity, list, style);
    }

    @Override
    protected View getNewsItemView(int position, View convertView, ViewGroup parent) {
        return CardNewsItemUtils.getNewsItemView(context, getNewItem(position), convertView, parent, position, getNewItems(), listView);
    }
}
