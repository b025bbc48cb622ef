/*
 * Lists consult news items in a RefreshRecyclerAdapter and leaves creating and binding the rows to
 * RightNewsItemBinder.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.ask.ui.RightNewsItemBinder;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class RightNewsAdapter extends RefreshRecyclerAdapter<ConsultNewsItem> {
    /**
     * The constructor keeps the context so every bind can pass it on to the binder.
     */
    private Context context;

    public RightNewsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The holder is one this adapter made through RightNewsItemBinder.createViewHolder, so
        // binder and holder are always matched.
        RightNewsItemBinder.bind(context, holder, items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return RightNewsItemBinder.createViewHolder(parent, viewType);
    }
}
