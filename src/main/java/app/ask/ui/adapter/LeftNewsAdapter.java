/*
 * Lists consult news items in a RefreshRecyclerAdapter and leaves creating and binding the rows to
 * LeftNewsItemBinder.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.ask.ui.LeftNewsItemBinder;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class LeftNewsAdapter extends RefreshRecyclerAdapter<ConsultNewsItem> {

    private Context context;

    public LeftNewsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The holder arrives here from onCreateContentViewHolder below, so the binder's cast to
        // its own holder type succeeds.
        LeftNewsItemBinder.bind(context, holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // The binder ignores viewType, so every content row uses the same left-news layout.
        return LeftNewsItemBinder.createViewHolder(parent, viewType);
    }
}
