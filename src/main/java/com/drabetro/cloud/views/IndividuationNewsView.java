package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drabetro.cloud.base.NewsItemUtils;
import com.drabetro.cloud.entities.NewItem;

/** The news block of the individuation ListView: each news in the ListView news lists' row of its own style. */
public class IndividuationNewsView extends BaseIndividuationNewsView {

    public IndividuationNewsView(Context context) {
        this(context, null);
    }

    public IndividuationNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndividuationNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getItemView(NewItem item, int position) {
        return NewsItemUtils.getNewsItemView(context, item, position, null, this, null);
    }
}
