/*
 * Binds news items to slide cards in a recycler list. The style set through setStyle picks the
 * card layout when holders are created and moves the title when binding, so it should be set
 * before holders are made. Each card shows a bold title, a source line that falls back to an
 * editor-recommendation string, a thumbnail and a tag label chosen from the advertising fields or
 * the app id.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.comment.AppFonts;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.zt.player.R;

public class SlideNewsAdapter extends BaseRecyclerAdapter<NewItem> {
    /**
     * Captured by each holder when it is created, so a listener set later reaches only holders
     * made afterwards.
     */
    protected ItemClickListener listener;
    /**
     * 4 picks the widescreen layout, 6 the square layout, 5 moves the title to the bottom; any
     * other value, including the default 0, uses the standard layout.
     */
    private int style;

    /**
     * Looks up the same view ids whichever of the three layouts was inflated.
     */
    public class SlideViewHolder extends ClickViewHolder {
        private ImageView image;
        private TextView title;
        private TextView tag;
        private TextView source;

        public SlideViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            image = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_image);
            title = (TextView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_title);
            tag = (TextView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_tag);
            source = (TextView) itemView.findViewById(com.cj.yun.yunyang.R.id.five_slide_source);
        }
    }

    public SlideNewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null item returns before anything is bound.
     */
    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        SlideViewHolder slideViewHolder = (SlideViewHolder) holder;
        NewItem newItem = items.get(position);
        if (newItem == null) {
            return;
        }
        // Style 5 sets a 28dp bottom margin and rule 12, RelativeLayout.ALIGN_PARENT_BOTTOM, so
        // the title sits at the card's bottom.
        if (style == 5) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideViewHolder.title.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.DIMEN_28DP));
            layoutParams.addRule(12);
        }
        slideViewHolder.title.setTypeface(AppFonts.getBoldFont(context));
        slideViewHolder.title.setText(newItem.getTitle());
        slideViewHolder.source.setText(TextUtils.isEmpty(newItem.getSource()) ? context.getString(com.cj.yun.yunyang.R.string.editor_recommendation) : newItem.getSource());
        ImageLoaderHelper.displayImage(newItem.getThumb(), slideViewHolder.image, ImageOptionsUtils.getListOptions(15));
        bindTag(newItem, slideViewHolder.tag);
    }

    /**
     * Visibility is reset first because holders are reused and an earlier item may have hidden the
     * tag. A non-zero poster id marks an advert: it shows the ad label only when has_ident is set,
     * otherwise the tag is hidden. Other items map the app id to a label, for example 4 to the
     * video string, and unknown ids hide the tag.
     */
    private void bindTag(NewItem newItem, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        if (newItem.getPoster_id() != 0) {
            if (newItem.isHas_ident()) {
                textView.setText(R.string.ad);
                return;
            } else {
                textView.setVisibility(View.GONE);
                return;
            }
        }
        switch (newItem.getAppid()) {
            case -9:
                textView.setText(com.cj.yun.yunyang.R.string.stick);
                return;
            case 1:
                textView.setText(com.cj.yun.yunyang.R.string.hot_article);
                return;
            case 2:
                textView.setText(com.cj.yun.yunyang.R.string.gallery);
                return;
            case 3:
                textView.setText(com.cj.yun.yunyang.R.string.link);
                return;
            case 4:
                textView.setText(com.cj.yun.yunyang.R.string.video);
                return;
            case 5:
                textView.setText(com.cj.yun.yunyang.R.string.audio);
                return;
            case 8:
                textView.setText(com.cj.yun.yunyang.R.string.vote);
                return;
            case 10:
                textView.setText(com.cj.yun.yunyang.R.string.special);
                return;
            case 11:
                textView.setText(com.cj.yun.yunyang.R.string.live);
                return;
            case 12:
                textView.setText(com.cj.yun.yunyang.R.string.activity);
                return;
            case 13:
                textView.setText(com.cj.yun.yunyang.R.string.survey);
                return;
            case 308:
                textView.setText(com.cj.yun.yunyang.R.string.platform_account);
                return;
            case 700:
                textView.setText(com.cj.yun.yunyang.R.string.political_official_account);
                return;
            default:
                textView.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only styles 4 and 6 get their own layout; every other value uses the standard slide
        // layout.
        if (style == 4) {
            view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.widescreen_slide_item, parent, false);
        } else if (style == 6) {
            view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.square_slide_item, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.five_slide_view_item, parent, false);
        }
        return new SlideViewHolder(view, listener);
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
