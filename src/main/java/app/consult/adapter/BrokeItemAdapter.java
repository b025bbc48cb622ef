/*
 * Turns a list of NewBrokeItem entries into item views for a list widget. Each new row is inflated
 * and bound through NewsItemViews, and its holder is stored in the view's tag. When a row view is
 * recycled, that stored holder is reused instead of inflating again.
 */
package app.consult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;
import app.consult.item.NewsItemViews;

import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

import java.util.List;

/**
 * 曝光文章列表
 */
public class BrokeItemAdapter extends BaseListAdapter<NewBrokeItem> {

	/**
	 * Context used to inflate new item views; it is set once in the constructor.
	 */
	Context viewContext;

	public BrokeItemAdapter(Context context, List<NewBrokeItem> items) {
		viewContext = context;
		setData(context, items);
	}

	@Override
	protected View createView(final int position, View view, ViewGroup parent) {
		final RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder;
		// A null view means no recycled row is available, so one is inflated and its holder kept
		// in the tag; otherwise the tag is cast back to the holder.
		if (view == null) {
			view = NewsItemViews.createNewsItemView(viewContext);
			holder = new NewsItemViews.NewsItemViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (RecyclerViewWithHeaderFooter.HeaderFooterViewHolder) view.getTag();
		}
		// Binding runs for both fresh and recycled rows, so a reused view always shows the item at
		// the current position.
		NewsItemViews.bindNewsItem(holder, items.get(position));
		return view;
	}
}
