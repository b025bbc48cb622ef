package com.cmstopcloud.librarys.views.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * The adapter a {@link RecyclerViewWithHeaderFooter} really shows: its header views, the rows of the
 * adapter it was given, then its footer views. Positions given to the inner adapter leave the headers out.
 */
public class RecyclerRefreshAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerViewWithHeaderFooter recyclerView;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("rawtypes")
    RecyclerRefreshAdapter(RecyclerViewWithHeaderFooter recyclerView, RecyclerView.Adapter inner) {
        this.recyclerView = recyclerView;
        this.inner = inner;
        setHasStableIds(inner.hasStableIds());
        inner.registerAdapterDataObserver(observer);
    }

    void release() {
        inner.unregisterAdapterDataObserver(observer);
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public int getHeadersCount() {
        return recyclerView.headerViews.size();
    }

    public int getFootersCount() {
        return recyclerView.footerViews.size();
    }

    /** Removes the item at this adapter position (headers count) from the inner list adapter. */
    public void removeItem(int adapterPosition) {
        int position = adapterPosition - getHeadersCount();
        if (inner instanceof RefreshRecyclerAdapter && position >= 0 && position < inner.getItemCount()) {
            ((RefreshRecyclerAdapter<?>) inner).removeItem(position);
        }
    }

    boolean isFullSpanPosition(int position) {
        int headers = getHeadersCount();
        if (position < headers || position >= headers + inner.getItemCount()) {
            return true;
        }
        return inner instanceof RefreshRecyclerAdapter && ((RefreshRecyclerAdapter<?>) inner).isFullSpan(position - headers);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + inner.getItemCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int items = inner.getItemCount();
        if (position >= headers + items) {
            return TYPE_FOOTER + position - headers - items;
        }
        return inner.getItemViewType(position - headers);
    }

    @Override
    public long getItemId(int position) {
        int headers = getHeadersCount();
        if (position >= headers && position < headers + inner.getItemCount()) {
            return inner.getItemId(position - headers);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeadersCount()) {
            return wrapperHolder(parent, recyclerView.headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFootersCount()) {
            return wrapperHolder(parent, recyclerView.footerViews.get(viewType - TYPE_FOOTER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder wrapperHolder(ViewGroup parent, View view) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
        return new RecyclerViewWithHeaderFooter.HeaderFooterViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headers = getHeadersCount();
        int items = inner.getItemCount();
        if (position >= headers && position < headers + items) {
            inner.onBindViewHolder(holder, position - headers, payloads);
        } else if (holder.itemView instanceof ViewGroup) {
            bindWrapper((ViewGroup) holder.itemView, position < headers ? recyclerView.headerViews.get(position)
                    : recyclerView.footerViews.get(position - headers - items));
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(isFullSpanPosition(position));
        }
    }

    private void bindWrapper(ViewGroup frame, View view) {
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) {
            return;
        }
        frame.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.addView(view);
    }

    private boolean isInnerType(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return !(type >= TYPE_HEADER && type < TYPE_HEADER + getHeadersCount())
                && !(type >= TYPE_FOOTER && type < TYPE_FOOTER + getFootersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) {
            inner.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) {
            inner.onViewAttachedToWindow(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) {
            inner.onViewDetachedFromWindow(holder);
        }
    }
}
