/*
 * Binds news items to full-page video feed cards in a RecyclerView, with the item list and context
 * held by the BaseRecyclerAdapter parent. Each VideoViewHolder fills its cover image, title,
 * summary, like count and like/collect tints from a NewItem. It handles a few taps itself, namely
 * liking and showing or hiding a summary panel, and passes every other registered tap to the
 * parent ClickViewHolder's onClick, which was built with the adapter's ItemClickListener. Liking
 * updates the item in place, records it through AppData and sends a statistics request.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewItemLikeEntity;
import com.drabetro.cloud.widget.CenteredImageSpan;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import slide.DrawableTints;

public class VideoFeedAdapter extends BaseRecyclerAdapter<NewItem> {
    private BaseRecyclerAdapter.ItemClickListener itemClickListener;

    public VideoFeedAdapter(Context context, BaseRecyclerAdapter.ItemClickListener listener) {
        this.context = context;
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ClickViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VideoViewHolder instances.
        VideoFeedAdapter.VideoViewHolder viewHolder = (VideoFeedAdapter.VideoViewHolder) holder;
        viewHolder.bindData(this.items.get(position));
    }

    @Override
    public BaseRecyclerAdapter.ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_tiktok_video, parent, false);
        return new VideoFeedAdapter.VideoViewHolder(view, this.itemClickListener);
    }

    public class VideoViewHolder extends BaseRecyclerAdapter.ClickViewHolder {
        private TextView contentText;
        public ImageView titleIcon;
        public ImageView likeIcon;
        public ImageView collectIcon;
        private TextView likeCount;
        private RelativeLayout detailPanel;
        private TextView detailText;
        public ImageView closeIcon;
        private LinearLayout likeButton;
        private LinearLayout commentButton;
        private LinearLayout shareButton;
        private LinearLayout fullScreenButton;
        private LinearLayout collectButton;

        public FrameLayout videoContainer;
        public ImageView picture;

        /**
         * Like state of the currently bound item; reread from AppData on every bind and set to
         * true only by likeItem.
         */
        private boolean liked;


        public VideoViewHolder(View view, BaseRecyclerAdapter.ItemClickListener listener) {
            super(view, listener);
            this.videoContainer = (FrameLayout) view.findViewById(R.id.video_container);
            this.picture = (ImageView) view.findViewById(R.id.news_item_pic);
            this.titleIcon = (ImageView) view.findViewById(R.id.title_left);
            this.contentText = (TextView) view.findViewById(R.id.tv_content);
            this.likeIcon = (ImageView) view.findViewById(R.id.like);
            this.collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
            this.likeCount = (TextView) view.findViewById(R.id.tv_like_num);
            this.detailPanel = (RelativeLayout) view.findViewById(R.id.rela_detail);
            this.detailText = (TextView) view.findViewById(R.id.tv_detali);
            this.closeIcon = (ImageView) view.findViewById(R.id.iv_close_detail);
            this.likeButton = (LinearLayout) view.findViewById(R.id.ll_like);
            this.commentButton = (LinearLayout) view.findViewById(R.id.ll_comment);
            this.shareButton = (LinearLayout) view.findViewById(R.id.ll_share);
            this.fullScreenButton = (LinearLayout) view.findViewById(R.id.ll_full_screen);
            this.collectButton = (LinearLayout) view.findViewById(R.id.ll_collect);
            // Lets a long summary scroll inside its own text view instead of being cut off.
            this.detailText.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Registering the holder as listener routes every one of these taps through onClick
            // below, which handles the like button and detail-panel views and hands the rest to
            // the parent.
            this.likeButton.setOnClickListener(this);
            this.contentText.setOnClickListener(this);
            this.commentButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.collectButton.setOnClickListener(this);
            this.fullScreenButton.setOnClickListener(this);
            this.titleIcon.setOnClickListener(this);
            this.closeIcon.setOnClickListener(this);
            this.detailPanel.setOnClickListener(this);
            this.detailText.setOnClickListener(this);
            // Makes the video area fill the card whatever size the layout file gives it.
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(lp);

        }

        private void bindData(NewItem item) {
            if (item == null) {
                return;
            }
            // Full-screen is offered only for landscape items: 1280 wide by 720 high shows it,
            // while 720 by 1280 or equal sides hides it.
            this.fullScreenButton.setVisibility(item.getHeight() < item.getWidth() ? View.VISIBLE : View.GONE);

            // Prefers the first entry of the thumbs list and falls back to the single thumb field
            // when that list is null or empty.
            String url = item.getThumbs() != null && item.getThumbs().size() > 0 ? item.getThumbs().get(0) : item.getThumb();
            ImageLoader.getInstance().displayImage(url, this.picture);
            // The trailing space is a placeholder character that the image span below draws over
            // with the expand icon, so the icon always follows the last title character.
            String contentTitle = item.getTitle() + " ";
            SpannableString spannableString = new SpannableString(contentTitle);
            Drawable drawable = context.getResources().getDrawable(R.drawable.expend_content);
            // The icon is sized as a square whose side is the 14dp dimension in pixels.
            int width = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_14DP);
            drawable.setBounds(0,0,width,width);
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP), 0);
            // Covers only the final character, the added space: for a title "Hi" the text is "Hi "
            // and the span covers index 2 to 3.
            spannableString.setSpan(imageSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.contentText.setText(spannableString);
            this.detailText.setText(item.getSummary());
            // A zero count shows a fixed label instead of the number.
            this.likeCount.setText(item.getDigg() == 0 ? "点赞" : item.getDigg()+"");
            // Looked up by content id and app id on each bind, so a recycled holder does not keep
            // the previous item's like state.
            this.liked = AppData.getInstance().isNewItemLike(context, item.getContentid(), item.getAppid() + "");
            if (liked) {
                DrawableTints.Companion.tintWithColor(this.likeIcon.getDrawable(), context.getResources().getColor(R.color.color_ff7e7e));
            } else {
                DrawableTints.Companion.tintWithColor(this.likeIcon.getDrawable(), Color.WHITE);
            }

            if (item.isIs_collect()) {
                DrawableTints.Companion.tintWithColor(this.collectIcon.getDrawable(), context.getResources().getColor(R.color.color_ff7e7e));
            } else {
                DrawableTints.Companion.tintWithColor(this.collectIcon.getDrawable(), Color.WHITE);
            }

        }

        private void likeItem() {
            // Reads the item at the holder's current adapter position and changes that model
            // object itself, so the raised count survives rebinding.
            NewItem item = items.get(getAdapterPosition());
            NewItemLikeEntity itemLike = new NewItemLikeEntity();
            itemLike.setAppid(item.getAppid());
            itemLike.setContentid(item.getContentid());
            itemLike.setSiteid(item.getSiteid());
            // Liking is one-way: a tap while liked is true does nothing, so the count is raised at
            // most once per binding.
            if (!liked) {
                liked = true;
                this.likeIcon.getDrawable().setTint(context.getResources().getColor(R.color.color_ff7e7e));
                item.setDigg(item.getDigg() + 1);
                this.likeCount.setText(item.getDigg() + "");
                // Reports the like with the first configured statistics type, then stores the like
                // entity through AppData, the same store bindData queries.
                CTMediaCloudRequest.getInstance().requestTjWithSid(item.getContentid(), item.getAppid(), item.getSiteid(), AppConfig.TJs[0]);
                AppData.getInstance().addNewItemLikeData(context, itemLike);
                ActivityUtils.getIntegarl(context, "SYS_LIKE");
            }

        }

        @Override
        public void onClick(View view) {
            // The default branch sits mid-switch but still catches only ids with no case of their
            // own, so comment, share, collect, full-screen and title-icon taps reach the parent
            // through it.
            switch (view.getId()) {
                case R.id.ll_like:
                    likeItem();
                    break;
                default:
                    super.onClick(view);
                    break;
                case R.id.tv_content:
                    detailPanel.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_close_detail:
                case R.id.rela_detail:
                case R.id.tv_detali:
                    detailPanel.setVisibility(View.GONE);
                    break;

            }
        }
    }
}
