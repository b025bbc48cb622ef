package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;

/** The news block of the individuation recycler list: each news in the five news row of its style (gallery, big or right picture). */
public class FiveIndividuationNewsView extends BaseIndividuationNewsView {

    public FiveIndividuationNewsView(Context context) {
        this(context, null);
    }

    public FiveIndividuationNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveIndividuationNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getItemView(NewItem item, int position) {
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder =
                FiveNewsItemUtils.getViewHolder(this, FiveNewsItemUtils.getNewsItemStyle(item));
        FiveNewsItemUtils.bindItem(null, holder, item);
        return holder.itemView;
    }
}
