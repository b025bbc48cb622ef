/*
 * A NewsListAdapter whose rows come from CardNewsItemUtils rather than the style-based row
 * builder; both constructors only forward their arguments.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabetro.cloud.base.CardNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

public class CardNewsListAdapter extends NewsListAdapter {

    public CardNewsListAdapter(Context context, List<NewItem> items, int style, ListView listView) {
        super(context, items, style, listView);
    }

    @Override
    protected View createNewsItemView(int position, View convertView, ViewGroup parent) {
        // The card builder receives the whole list and the ListView, not just the row item.
        return CardNewsItemUtils.getNewsItemView(context, items.get(position),
                convertView, parent, position, items, listView);
    }

    public CardNewsListAdapter(Context context, List<NewItem> items, ListView listView) {
        super(context, items,listView);
    }
}
