/*
 * Turns PlatformItem records into list rows for a RecyclerViewWithHeaderFooter. getItemStyle maps
 * each item to a style code, and createViewHolder builds the holder for that code. bindItem
 * recomputes the code and casts the holder to the same type, so the host adapter must report
 * getItemStyle as the view type or the cast fails. Codes 0, 2 and the right-picture default fill
 * shared top, picture, bottom and read-mark views. Codes 4, 5 and 6 hand the item to a platform
 * row, a recommendation view or a nested two-column waterfall list.
 */
package com.drabetro.cloud.changjiangahao;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.PlatformWaterfallAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangahao.view.FiveJchBottemView;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.drabetro.cloud.views.NewsItemReadedMarkView;
import com.drabetro.cloud.views.PlatformRecommendView;
import com.drabetro.cloud.views.PlatformNewsViewHolder;
import com.drabetro.cloud.views.RoundImageView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用于平台账号列表的子view
 */

public class PlatformNewsBinder {
    /**
     * 绑定数据到子view中
     * @param parentView
     * @param viewHolder
     * @param data
     */
    public static void bindItem(RecyclerViewWithHeaderFooter parentView,
                                RecyclerViewWithHeaderFooter.HeaderFooterViewHolder viewHolder,
                                PlatformItem data, Context context, int position) {
        // The style is derived again here rather than read from the holder, so the item must give
        // the same code it had when its holder was created.
        int style = getItemStyle(data);
        switch (style) {
            case 0: //静态三图
                GalleryViewHolder galleryViewHolder = (GalleryViewHolder) viewHolder;
                galleryViewHolder.bindData(parentView, data);
                break;
            case 2: // 大图
                BigPicViewHolder bigPicViewHolder = (BigPicViewHolder) viewHolder;
                bigPicViewHolder.bindData(parentView, data);
                break;
            case 4:
                ((PlatformNewsViewHolder) viewHolder).bindData(data);
                break;
            case 5:
                ((RecommendViewHolder) viewHolder).bindData(data);
                break;
            case 6:
                ((WaterfallViewHolder) viewHolder).bindData(data);
                break;
            // Covers code 1 and any other unmatched code. The PlatformItem is passed where a
            // NewItem is expected, so PlatformItem is a NewItem.
            default:  //默认右图
                ((RightPicViewHolder) viewHolder).bindData(parentView, data, context, position);
                break;
        }
    }

    /**
     * Checks run in order and the first match wins. Appid 309 gives 4 whatever the appstyle; then
     * appstyle "platrec" gives 5 and "flow" gives 6. Only after that does thumb_ratio choose: 0
     * gives 0, 2 gives 2, and any other ratio gives 1. Example: appid 309 with appstyle "flow"
     * yields 4, while any other appid with an unmatched appstyle and thumb_ratio 3 yields 1.
     */
    public static int getItemStyle(PlatformItem data) {
        if (data.getAppid() == 309) {
            return 4;
        }

        if (data.getAppstyle().equals("platrec")) {
            return 5;
        }
        if (data.getAppstyle().equals("flow")) {
            return 6;
        }
        int thumbRatio = data.getThumb_ratio();
        if (thumbRatio == 0) {
            return 0;
        }
        if (thumbRatio == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * viewType is expected to be a code from getItemStyle. Codes 1 and 3, and any unknown value,
     * fall through to the right-picture layout.
     */
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case 0: //静态三图
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jcw_five_news_item_sytle_gallery_pic,
                        parent, false);
                return new GalleryViewHolder(itemView);

            case 2: // 大图
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jcw_five_news_item_sytle_big_pic,
                        parent, false);
                return new BigPicViewHolder(itemView);

            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_paltform,
                        parent, false);
                return new PlatformNewsViewHolder(parent.getContext(), itemView);

            case 5:
                // Built in code with no inflated layout. RecommendViewHolder relies on itemView
                // being exactly this view.
                PlatformRecommendView platformRecommendView = new PlatformRecommendView(parent.getContext());
                return new RecommendViewHolder(platformRecommendView);

            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_waterfall_view, parent, false);
                return new WaterfallViewHolder(itemView, parent.getContext());

            default:  //默认右图
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jcw_five_news_item_sytle_right_pic,
                        parent, false);
                return new RightPicViewHolder(itemView);
        }
    }

    /**
     * Returns false only for the recommendation (5) and waterfall (6) codes, so the platform row
     * (4) counts as an image style too.
     */
    public static boolean isImageStyle(PlatformItem data) {
        int style = getItemStyle(data);
        return style != 5 && style != 6;
    }

    /**
     * 右图样式
     */
    public static class RightPicViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView centerView;
        protected RelativeLayout titleHeadLayout;
        private final NewsItemReadedMarkView readedMark;
        private final RoundImageView headImage;
        private final TextView titleText;
        private final TextView hotNumText;
        private final ImageView cjhPicView;

        public RightPicViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            centerView = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_right_pic);
            titleHeadLayout = (RelativeLayout) itemView.findViewById(R.id.ll_tittle_head);
            readedMark = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
            headImage = (RoundImageView) itemView.findViewById(R.id.right_pic_top_head);
            titleText = (TextView) itemView.findViewById(R.id.right_pic_top_tittle);
            hotNumText = (TextView) itemView.findViewById(R.id.news_item_bottom);
            cjhPicView = (ImageView) itemView.findViewById(R.id.cjh_pic);
        }

        public void bindData(RecyclerViewWithHeaderFooter parentView, NewItem newItem, Context context, int position) {
            topView.bindData(newItem);
            centerView.bindData(parentView, newItem, this);
            titleText.setText(newItem.getAccount_name());
            ImageLoader.getInstance().displayImage(newItem.getAvatar(), headImage, ImageOptionsUtils.getListOptions(17));
            // Appends a fixed suffix to the number; for example, 120 becomes "120热度".
            hotNumText.setText(newItem.getHot_num() + "热度");
            readedMark.bindData(newItem);

            // The same LayoutParams object is edited in both branches and reused by the posted
            // runnable. Holders are recycled, so each branch clears the rules the other branch
            // sets; addRule with 0 removes a rule, which stops a placement from a previous binding
            // from lingering.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleHeadLayout.getLayoutParams();

            // Without a thumbnail, the header bar sits under the title with a 25dp top margin and
            // no side or bottom anchoring.
            if (TextUtils.isEmpty(newItem.getThumb())) {
                params.topMargin = titleHeadLayout.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, R.id.news_item_top);
            } else {
                params.topMargin = 0;
                // The title's line count is known only after layout, so placement is deferred with
                // post and the params are applied again inside the runnable.
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (topView.getLineCount() < 3) {
                            //标题少于三行时，头部栏放在右图左侧并贴底
                            params.addRule(RelativeLayout.BELOW, 0);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.news_item_right_pic);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(RelativeLayout.LEFT_OF, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            params.addRule(RelativeLayout.BELOW, R.id.news_item_right_pic);
                        }
                        titleHeadLayout.setLayoutParams(params);
                    }
                });
            }


            // Applies the margin at once. Without a thumbnail it also applies the rules at once;
            // with a thumbnail, the posted runnable sets the rules later.
            titleHeadLayout.setLayoutParams(params);
        }
    }

    public static class BigPicViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView bigPicView;
        protected FiveJchBottemView bottomView;
        private final NewsItemReadedMarkView readedMark;

        public BigPicViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            bigPicView = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_big_pic);
            bottomView = (FiveJchBottemView) itemView.findViewById(R.id.news_item_bottom);
            readedMark = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
        }

        /**
         * Big-picture row. The picture view and bottom view receive the parent list and this
         * holder along with the item.
         */
        public void bindData(RecyclerViewWithHeaderFooter parentView, NewItem newItem) {
            topView.bindData(newItem);
            bigPicView.bindData(parentView, newItem, this);
            bottomView.bindData(parentView, newItem, this);
            readedMark.bindData(newItem);
        }
    }

    public static class GalleryViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView galleryView1;
        private FiveNewsItemCenterView galleryView2;
        private FiveNewsItemCenterView galleryView3;
        protected FiveJchBottemView bottomView;
        private NewsItemReadedMarkView readedMark;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            galleryView1 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery1);
            galleryView2 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery2);
            galleryView3 = (FiveNewsItemCenterView) itemView.findViewById(R.id.news_item_gallery3);
            bottomView = (FiveJchBottemView) itemView.findViewById(R.id.news_item_bottom);
            readedMark = (NewsItemReadedMarkView) itemView.findViewById(R.id.news_item_mark);
        }

        /**
         * All three gallery views receive the same item, parent list and holder.
         */
        public void bindData(RecyclerViewWithHeaderFooter parentView, NewItem newItem) {
            topView.bindData(newItem);
            galleryView1.bindData(parentView, newItem, this);
            galleryView2.bindData(parentView, newItem, this);
            galleryView3.bindData(parentView, newItem, this);
            bottomView.bindData(parentView, newItem, this);
            readedMark.bindData(newItem);
        }
    }

    public static class RecommendViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        public RecommendViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * itemView must be a PlatformRecommendView, which is what createViewHolder builds for code
         * 5; any other view makes this cast fail.
         */
        public void bindData(PlatformItem newItem) {
            ((PlatformRecommendView) itemView).bindData(newItem);
        }
    }

    public static class WaterfallViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        /**
         * Replaced on each bindData. The click listener reads it at tap time, so positions index
         * into the most recently bound list.
         */
        private List<PlatformItem> items;
        private final Context context;
        private final RecyclerView recyclerView;
        private final PlatformWaterfallAdapter adapter;

        public WaterfallViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_waterfall);
            // Two vertical columns of staggered heights, all inside this single outer row.
            this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            adapter = new PlatformWaterfallAdapter();
            // Created once per holder. A tap opens PlatformNewsDetailActivity with the tapped
            // item's content id under "contentid", using the context passed at construction.
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context, PlatformNewsDetailActivity.class);
                    intent.putExtra("contentid", items.get(position).getContentId());
                    context.startActivity(intent);
                }
            });
            this.recyclerView.setAdapter(adapter);
        }

        public void bindData(PlatformItem newItem) {
            // The list is stored before the adapter receives it, so click positions and the
            // displayed items refer to the same list.
            this.items = newItem.getPlatformContents();
            adapter.setItems(context, items);
        }
    }
}
