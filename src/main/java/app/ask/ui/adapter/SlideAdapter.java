/*
 * Binds NewItem thumbnails into screen-wide card rows of a RecyclerView slider. The click listener
 * set through setOnItemClickListener is handed to each holder when it is created. onBindViewHolder
 * loads the image and then styles the card: it is flat when the list holds one item and raised
 * with a shadow otherwise.
 */
package app.ask.ui.adapter;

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
    /**
     * Read only in onCreateViewHolder, so holders created before it is set get whatever value it
     * held then.
     */
    protected ItemClickListener listener;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder baseHolder, int position) {
        SlideViewHolder holder = (SlideViewHolder) baseHolder;
        NewItem entity = items.get(position);
        // A null entry returns early, leaving a recycled holder's previous image and styling in
        // place.
        if (entity == null)
        {
            return;
        }
        ImageLoaderHelper.displayImage(entity.getThumb(), holder.image, ImageOptionsUtils.getListOptions(15));
        int width = DeviceUtils2.getScreenWidth(context);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.card.getLayoutParams();
        // With a single item the card loses its shadow and compat padding, so the image spans the
        // full width. With two or more items the card gets 2dp elevation, and compat padding adds
        // inner space to draw it. Both branches use the screen width and zero margins.
        if (getItemCount() == 1) {
            holder.card.setCardElevation(0);
            holder.card.setMaxCardElevation(0);
            holder.card.setUseCompatPadding(false);
            params.width = width;

            params.setMargins(0, 0, 0, 0);
        } else {
            holder.card.setUseCompatPadding(true);
            holder.card.setMaxCardElevation(context.getResources().getDimension(R.dimen.DIMEN_2DP));
            holder.card.setCardElevation(context.getResources().getDimension(R.dimen.DIMEN_2DP));
            params.width = width;

            params.setMargins(0, 0, 0, 0);
        }
        holder.card.setLayoutParams(params);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.ask_slide_item, parent, false);
        // The listener current at this moment is passed in.
        return new SlideViewHolder(convertView, listener);
    }

    public class SlideViewHolder extends ClickViewHolder {
        private ImageView image;
        public CardView card;

        public SlideViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);
            // Views come from the app's R while the dimension used for elevation comes from the
            // player library's R.
            image = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_image);
            card = (CardView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_view_slide_item);
        }
    }
}
