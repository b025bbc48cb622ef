/*
 * Shows news items in one of two row layouts, picked once for the whole adapter by the style
 * passed to the constructor rather than per item. onCreateViewHolder inflates the layout and gives
 * the holder the listener set so far. onBindViewHolder routes each item to the holder's bindData,
 * which sizes views and toggles visibility from the item's flags. Because holders are recycled,
 * each binding step sets every property it may change in both branches. The inherited context must
 * be set through setItems before views are created, since inflation and sizing read it.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class FiveNewsAdapter extends BaseRecyclerAdapter<NewItem> {

    private final int style;
    /**
     * Kept apart from the inherited clickListener, which this class never fills. It is handed to
     * each holder when the holder is created, so a listener set after holders exist doesn't reach
     * them.
     */
    protected ItemClickListener itemClickListener;

    public FiveNewsAdapter(int style) {
        this.style = style;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder viewHolder, int position) {
        if (viewHolder instanceof FiveNewsViewHolder) {
            FiveNewsViewHolder holder = (FiveNewsViewHolder) viewHolder;
            // No list view is available here, so null is passed as the listView argument to both
            // holders.
            holder.bindData(null, items.get(position));
        } else if (viewHolder instanceof SlideTopicViewHolder) {
            SlideTopicViewHolder holder = (SlideTopicViewHolder) viewHolder;
            holder.bindData(null, items.get(position));
        }
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // style 0 uses the big picture news layout, any other style the slide topic layout
        if (style == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.five_news_item_sytle_big_pic, parent, false);
            return new FiveNewsViewHolder(view, itemClickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_slide_topic_item, parent, false);
            return new SlideTopicViewHolder(view, itemClickListener);
        }
    }

    private class SlideTopicViewHolder extends ClickViewHolder {
        private final TextView title;
        private final ImageView cover;

        public SlideTopicViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        }

        public void bindData(RecyclerViewWithHeaderFooter listView, NewItem newItem) {
            ViewGroup.LayoutParams imgLP = cover.getLayoutParams();
            // Three covers fit across the screen after four 15dp gaps are taken off its width.
            // With a 1080 px screen and a 45 px dimension, that is (1080 - 180) / 3 = 300 px.
            int width = (DeviceUtils.getScreenWidth(context) - 2 * context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)
                    - 2 * context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP)) / 3;

            imgLP.width = width;
            // Height follows a 16:9 ratio using integer division, so a width of 300 px gives 2700
            // / 16 = 168 px.
            imgLP.height = (imgLP.width * 9) / 16;
            ImageLoaderHelper.displayImage(newItem.getThumb(), cover, ImageOptionsUtils.getListOptions(15));
            title.setText(newItem.getTitle());
        }
    }

    private class FiveNewsViewHolder extends ClickViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView centerView;
        protected FiveNewsItemBottomView bottomView;
        private final NewsItemReadedMarkView markView;
        private TextView timeView;

        public FiveNewsViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            this.topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            this.centerView = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_big_pic);
            this.bottomView = (FiveNewsItemBottomView) itemView.findViewById(R.id.news_item_bottom);
            this.markView = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_timeline);
        }

        public void bindData(RecyclerViewWithHeaderFooter listView, NewItem newItem) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Slider type 1 gets 15dp side margins and, when the item asks for it, a 10dp bottom
            // margin. Every other type resets the margins to zero so a recycled row doesn't keep
            // them.
            if (newItem.getSlidertype() == 1) {
                int paddingBottom = itemView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
                int padding = itemView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
                if (newItem.isPaddingBottom()) {
                    layoutParams.setMargins(padding, 0, padding, paddingBottom);
                } else {
                    layoutParams.setMargins(padding, 0, padding, 0);
                }
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            // 24-hour items show their publish time, take a fixed 10dp top padding and hide the
            // bottom view with GONE so it takes no space.
            if (newItem.isIs24Hour()) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(newItem.getPublishedNew());
                int timeHeight = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
                itemView.setPadding(0, timeHeight, 0, 0);
                bottomView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.GONE);
                int topViewPaddingTop = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
                itemView.setPadding(0, newItem.isPaddingTop ? topViewPaddingTop : 0, 0, 0);
                String account_id = newItem.getAccount_id();
                // An account id that is empty or "0" counts as no account.
                if (account_id != null && !TextUtils.isEmpty(account_id) && !account_id.equals("0")) {
                    // With an account row below it, the title is held to one line; without one,
                    // two lines are allowed.
                    topView.setMaxLines(1);
                    bottomView.setVisibility(View.VISIBLE);
                    bottomView.resetViews();
                    bottomView.bindData(listView, newItem, this);
                } else {
                    topView.setMaxLines(2);
                    // INVISIBLE rather than GONE keeps the bottom view's space in the layout.
                    bottomView.setVisibility(View.INVISIBLE);
                }
            }
            // These three views are bound for every item, whichever branch ran above.
            topView.bindData(newItem);
            centerView.bindData(listView, newItem, this);
            markView.bindData(newItem);
        }

    }
}
