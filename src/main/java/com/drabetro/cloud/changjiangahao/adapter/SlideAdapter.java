/*
 * Binds NewItem entries to card-style slides showing each item's thumbnail. Cards get elevation
 * and compat padding when there are several items, and go flat at full screen width when there is
 * only one. The click listener must be set before view holders are created, because
 * onCreateViewHolder hands the current itemClickListener to each new SlideViewHolder; holders
 * already built keep whatever listener they were built with.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.zt.player.R;

public class SlideAdapter extends BaseRecyclerAdapter<NewItem> {
    protected ItemClickListener itemClickListener;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        SlideViewHolder fiveSlideViewHolder = (SlideViewHolder) holder;
        NewItem fiveEntry = items.get(position);
        // A null entry leaves the holder untouched, so a recycled card can still show the previous
        // item's image and style.
        if (null == fiveEntry) {
            return;
        }

        // 加载图片
        ImageLoaderHelper.displayImage(fiveEntry.getThumb(), fiveSlideViewHolder.image, ImageOptionsUtils.getListOptions(15));
        // 处理卡片样式布局
        final int width = DeviceUtils2.getScreenWidth(context);
        // The cast assumes the card is the item's root view, whose parent is the RecyclerView.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) fiveSlideViewHolder.card.getLayoutParams();
        if (getItemCount() == 1) { // 只有一个item的样式不需要阴影
            fiveSlideViewHolder.card.setCardElevation(0f);
            fiveSlideViewHolder.card.setMaxCardElevation(0f);
            fiveSlideViewHolder.card.setUseCompatPadding(false);
            params.width = width;
            params.setMargins(0, 0, 0, 0);
        } else {
            // Compat padding reserves room for the shadow, and both current and max elevation use
            // the same 2dp dimension.
            fiveSlideViewHolder.card.setUseCompatPadding(true);
            fiveSlideViewHolder.card.setMaxCardElevation(context.getResources().getDimension(R.dimen.DIMEN_2DP));
            fiveSlideViewHolder.card.setCardElevation(context.getResources().getDimension(R.dimen.DIMEN_2DP));
            params.setMargins(0, 0, 0, 0);
        }
        fiveSlideViewHolder.card.setLayoutParams(params);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView layout
        // params, which the cast in onBindViewHolder relies on.
        View view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.jcw_five_slide_view_item, parent, false);
        return new SlideViewHolder(view, itemClickListener);
    }

    public class SlideViewHolder extends ClickViewHolder {
        private ImageView image;
        public CardView card;

        public SlideViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);

            image = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_image);
            card = (CardView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_view_slide_item);
        }
    }
}
