package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** The news block of the individuation list: its news one row under another (the row is the subclass's), a tap reported by position. */
public abstract class BaseIndividuationNewsView extends LinearLayout {

    public interface NewsItemClickListener {
        void onNewsItemClick(View v, int position);
    }

    protected Context context;
    private NewsItemClickListener listener;

    public BaseIndividuationNewsView(Context context) {
        this(context, null);
    }

    public BaseIndividuationNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndividuationNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    protected abstract View getItemView(NewItem item, int position);

    public void setData(IndividuationListEntity entity) {
        removeAllViews();
        List<NewItem> items = entity.getLists();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View itemView = getItemView(items.get(i), i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNewsItemClick(v, position);
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnNewsItemClickListener(NewsItemClickListener listener) {
        this.listener = listener;
    }
}
