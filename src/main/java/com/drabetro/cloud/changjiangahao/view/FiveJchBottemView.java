/*
 * A LinearLayout that shows a footer row with an avatar, a category name and a heat count, filled
 * from a NewItem. Both constructors lead to initViews, which inflates the layout from getLayoutId
 * into this view and caches the three child views. bindData writes into those cached views, so it
 * depends on initViews having run first.
 */
package com.drabetro.cloud.changjiangahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 底部view
 */
public class FiveJchBottemView extends LinearLayout {
    protected RoundImageView avatarView;
    protected TextView categoryView;
    protected TextView hotNumView;

    public FiveJchBottemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveJchBottemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }


    /**
     * A null item leaves the row as it was. The list view and holder arguments are not read. The
     * heat text is the number followed directly by the suffix, so 12 becomes "12热度".
     */
    public void bindData(RecyclerViewWithHeaderFooter listView, NewItem item, RecyclerView.ViewHolder holder) {
        if (item == null)
            return;
        ImageLoader.getInstance().displayImage(item.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(17));
        categoryView.setText(item.account_name);
        hotNumView.setText(item.getHot_num()+"热度");
    }

    /**
     * A subclass may return another layout, but initViews still looks up the same three ids in it.
     */
    protected int getLayoutId() {
        return R.layout.five_jcw_bootem_view;
    }

    protected void initViews(Context context) {
        inflate(context, getLayoutId(), this);
        avatarView = findViewById(R.id.pic_top_head);
        categoryView = findViewById(R.id.news_item_category);
        hotNumView = findViewById(R.id.news_item_hot_num);
    }
}
