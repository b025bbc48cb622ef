/*
 * Binds NewItem entries to card rows, setting each row's title, tag, thumbnail and card size.
 * onCreateViewHolder inflates the row layout and builds a CardSlideHolder that looks up its child
 * views once and keeps the click listener. onBindViewHolder fills that holder from items and sizes
 * the card for a 16:9 image. When the list holds a single item the card is full width and flat;
 * otherwise it is inset and raised.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.cloud.utils.ImageLoaderHelper;

public class CardSlideAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Each holder receives this listener when it is created, so it must be set before rows are
     * created; holders built earlier keep the listener they were given.
     */
    protected ItemClickListener listener;

    public CardSlideAdapter(Context c) {
        context = c;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener mListener) {
        listener = mListener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a CardSlideHolder.
        CardSlideHolder entity = (CardSlideHolder) holder;
        NewItem newItem = items.get(position);
        entity.title.setText(newItem.getTitle());
        // A poster_id of 0 shows a tag based on the item's appid; any other poster_id shows a tag
        // only when has_ident is true.
        if (0 == (newItem.getPoster_id())) {
            DrawableUtils.showTag(context, entity.tagLayout, entity.tag, entity.tagIcon, newItem.getAppid(), R.color.color_ffffff, true);
        } else {
            if (newItem.isHas_ident()) {
                DrawableUtils.showTag(context, entity.tagLayout, entity.tag, entity.tagIcon, -2, R.color.color_ffffff, true);
            }
        }
        ImageLoaderHelper.displayImage(newItem.getThumb(), entity.image, ImageOptionsUtils.getListOptions(10));
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        // The same LayoutParams object is edited in place and reapplied below. Both branches set
        // width, height, margins and elevation, so a recycled row keeps nothing from its previous
        // binding.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) entity.cardView.getLayoutParams();
        // The height divides before it multiplies, so the result is truncated: a 1080px screen
        // gives 1080 / 16 = 67, and 67 × 9 = 603px, slightly under the exact 16:9 value of 607.
        if (getItemCount() == 1) {
            entity.cardView.setCardElevation(0);
            entity.cardView.setMaxCardElevation(0);
            entity.cardView.setUseCompatPadding(false);
            layoutParams.width = screenWidth;
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.height = (layoutParams.width / 16) * 9;
        } else {
            entity.cardView.setUseCompatPadding(true);
            entity.cardView.setMaxCardElevation(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP));
            entity.cardView.setCardElevation(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP));
            // The width leaves 24dp on each side. The height adds twice the 4dp elevation to the
            // 16:9 image height, making room for the shadow padding that compat padding places
            // inside the card.
            layoutParams.width = (int) (screenWidth - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_24DP) * 2);
            layoutParams.setMargins((int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_2DP), 0, (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_2DP), 0);
            layoutParams.height = (int) (((layoutParams.width / 16) * 9) + context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP) * 2);
        }
        entity.cardView.setLayoutParams(layoutParams);
    }

    @Override
    public CardSlideHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.card_slide_view_item, viewGroup,
                false);
        return new CardSlideHolder(mView, listener);
    }

    /**
     * Caches the row's child views once for each inflated view, so binding does not repeat the
     * findViewById lookups.
     */
    public static class CardSlideHolder extends ClickViewHolder {
        public TextView title;
        public ImageView image;
        public TextView tag;
        public LinearLayout tagLayout;
        public TextView tagIcon;
        public CardView cardView;

        public CardSlideHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            title = (TextView) itemView.findViewById(R.id.tv_title_card_slide);
            image = (ImageView) itemView.findViewById(R.id.iv_card_slide);
            tag = (TextView) itemView.findViewById(R.id.tv_tag_card_slide);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_ll_card_slide);
            tagIcon = (TextView) itemView.findViewById(R.id.tv_tag_ic_card_slide);
            cardView = (CardView) itemView.findViewById(R.id.card_view_slide_item);
        }
    }
}
