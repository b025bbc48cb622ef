/*
 * RecyclerView adapter for BrokeMediaIndex items that hands both holder creation and binding to
 * ConsultFileAdapters. It keeps the RecyclerView it serves so that each bind call can be given
 * that view along with the holder and item.
 */
package app.consult.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.consult.item.ConsultFileAdapters;

import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class BrokeMediaAdapter extends RefreshRecyclerAdapter<BrokeMediaIndex> {

	/**
	 * The list this adapter fills, supplied at construction and passed unchanged into every bind
	 * call.
	 */
	private final RecyclerView recyclerView;

	public BrokeMediaAdapter(Context context, RecyclerView recyclerView) {
		super(context);
		this.recyclerView = recyclerView;
	}

	@Override
	public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
		ConsultFileAdapters.bindFileItem(recyclerView, holder, items.get(position));
	}

	@Override
	public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return ConsultFileAdapters.createFileViewHolder(parent, viewType);
	}
}
