/*
 * Shows a list of PlatformItem entries as cards in a two-column waterfall grid. onCreateViewHolder
 * inflates each card and passes it the listener stored by setOnItemClickListener, so only holders
 * created after that call get the listener. onBindViewHolder hands the position to the holder's
 * bind, which reads that entry from the shared items list. addItems appends new entries to that
 * list and reports only the inserted range.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class PlatformWaterfallAdapter extends BaseRecyclerAdapter<PlatformItem> {

    private ItemClickListener listener;

    @Override
    public void addItems(List<PlatformItem> data) {
        // Null input is ignored, so the list and the notified range stay unchanged.
        if(data == null) {
            return;
        }
        items.addAll(data);
        // The inserted block starts where the old list ended. For example, 10 existing items plus
        // 4 new ones gives a size of 14, so the range starts at 10 with a count of 4.
        notifyItemRangeInserted(items.size() - data.size(), data.size());
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        // This cast holds only because onCreateViewHolder creates nothing but PlatformItemHolder
        // instances.
        PlatformItemHolder itemHolder = (PlatformItemHolder) holder;
        itemHolder.bind(position);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_waterfall_item, parent,false);
        return new PlatformItemHolder(v, listener);
    }

    private class PlatformItemHolder extends ClickViewHolder {

        private ImageView coverView, playIcon, accountAvatar;
        private TextView titleView, accountNameView;
        private LinearLayout accountLayout, frameLayout;

        public PlatformItemHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            accountLayout = (LinearLayout) itemView.findViewById(R.id.ll_account);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.ll_frame);
            coverView = (ImageView)itemView.findViewById(R.id.iv_cover);
            accountAvatar = (ImageView)itemView.findViewById(R.id.iv_account);
            playIcon = (ImageView)itemView.findViewById(R.id.icon_play);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            accountNameView = (TextView)itemView.findViewById(R.id.tv_account);
        }

        public void bind(int position) {
            PlatformItem item = items.get(position);
            String account = item.getAccount_name();
            // Views are recycled, so each branch sets visibility explicitly; otherwise a hidden or
            // shown account row would carry over from an earlier item.
            if(account != null && !TextUtils.isEmpty(account)) {
                accountLayout.setVisibility(View.VISIBLE);
                accountNameView.setText(account);
                ImageLoaderHelper.displayImage(item.getAvatar(), accountAvatar, ImageOptionsUtils.getListOptions(16));
            } else {
                accountLayout.setVisibility(View.GONE);
            }
            titleView.setText(item.getTitle());
            // two columns share the screen width
            int width = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_45DP)) / 2;
            // The 45dp dimension is subtracted before halving, using integer division. For
            // example, a 1080 px screen and a 135 px dimension give (1080 - 135) / 2 = 472 px.
            frameLayout.getLayoutParams().width = width;
            String thumb = item.getThumb();
            if(thumb != null && !TextUtils.isEmpty(thumb)) {
                // The play icon is shown only when appid equals 4.
                playIcon.setVisibility(item.getAppid() == 4 ? View.VISIBLE: View.GONE);
                coverView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
                double raito = item.getReal_thumb_ratio();
                // A zero ratio falls back to 0.56. The height is truncated to an int: with a 472
                // px width, 472 * 0.56 = 264.32 becomes 264.
                if(raito==0)
                    raito=0.56;
                layoutParams.height = (int)( width * raito);
                ImageLoaderHelper.displayImage(item.getThumb(), coverView, ImageOptionsUtils.getListOptions(7));
            } else {
                // Without a thumbnail, both the cover and the play icon are hidden, so a recycled
                // card shows no stale image.
                coverView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            }
        }
    }
}
