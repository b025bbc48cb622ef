/*
 * RecyclerView adapter for ConsultNewsItem entries in which NewsItemViews supplies both the holder
 * and the binding. Rows therefore look the same as the list rows built elsewhere with
 * NewsItemViews.
 */
package app.consult.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.consult.item.NewsItemViews;

import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class ConsultNewsAdapter extends RefreshRecyclerAdapter<ConsultNewsItem> {

	public ConsultNewsAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
		NewsItemViews.bindNewsItem(holder, items.get(position));
	}

	@Override
	public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return NewsItemViews.createNewsItemHolder(parent, viewType);
	}
}
