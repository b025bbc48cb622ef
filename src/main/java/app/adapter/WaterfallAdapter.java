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
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

/**
 * Two-column waterfall of news items (the waterfall module of a news list): cover at its own
 * height/width ratio, a play mark on videos, the title and the account that posted it.
 */
public class WaterfallAdapter extends BaseRecyclerAdapter<NewItem> {

    /**
     * The cast holds because onCreateViewHolder only ever creates WaterfallHolder.
     */
    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((WaterfallHolder) holder).bind(position);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_waterfall_item, parent, false);
        return new WaterfallHolder(v, clickListener);
    }

    private class WaterfallHolder extends ClickViewHolder {
        private ImageView coverView, playIcon, accountAvatar;
        private TextView titleView, accountNameView;
        private LinearLayout accountLayout, frameLayout;

        WaterfallHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            accountLayout = (LinearLayout) itemView.findViewById(R.id.ll_account);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.ll_frame);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            accountAvatar = (ImageView) itemView.findViewById(R.id.iv_account);
            playIcon = (ImageView) itemView.findViewById(R.id.icon_play);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            accountNameView = (TextView) itemView.findViewById(R.id.tv_account);
        }

        void bind(int position) {
            NewItem item = items.get(position);
            String account = item.getAccount_name();
            // Both branches set visibility because a recycled holder keeps the last item's state.
            // An empty account name hides the whole account row.
            if (!TextUtils.isEmpty(account)) {
                accountLayout.setVisibility(View.VISIBLE);
                accountNameView.setText(account);
                ImageLoaderHelper.displayImage(item.getAvatar(), accountAvatar, ImageOptionsUtils.getListOptions(16));
            } else {
                accountLayout.setVisibility(View.GONE);
            }
            titleView.setText(item.getTitle());
            // Column width is the screen width minus 45dp of gaps, halved by integer division. For
            // example, 1080 px at 3x density gives (1080 - 135) / 2 = 472 px.
            int width = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_45DP)) / 2;
            frameLayout.getLayoutParams().width = width;
            String thumb = item.getThumb();
            if (!TextUtils.isEmpty(thumb)) {
                // The play mark shows only when appid is 4, and only when there is a cover.
                playIcon.setVisibility(item.getAppid() == 4 ? View.VISIBLE : View.GONE);
                coverView.setVisibility(View.VISIBLE);
                // The cover keeps the photo's height/width ratio. If either size is zero or
                // negative it falls back to 0.56. For example, 800x600 at width 472 gives a height
                // of 354, and the fallback gives 264.
                double ratio = item.getWidth() > 0 && item.getHeight() > 0 ? (double) item.getHeight() / item.getWidth() : 0.56;
                coverView.getLayoutParams().height = (int) (width * ratio);
                ImageLoaderHelper.displayImage(thumb, coverView, ImageOptionsUtils.getListOptions(7));
            } else {
                // With no thumb, the cover and play mark are both hidden, whatever the appid.
                coverView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
            }
        }
    }
}
