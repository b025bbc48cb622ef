/*
 * Builds and binds recycler rows for news items in two layouts, and opens an item's detail screen.
 * getItemType picks the layout from the item's thumbnail ratio, and createViewHolder inflates the
 * matching holder for that type. bindItem works the type out again from the data and casts the
 * holder to the matching class, so both calls must see the same entity. Each holder passes the
 * entity to its child views, which also receive the list and the holder itself. openNewsDetail
 * marks the row as read before starting the detail activity.
 */
package app.poa.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.store.NewsReadUtils;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POANewsDetailActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.view.POAListAttentionView;
import com.drabetro.cloud.politicalofficialaccount.view.POANewsItemBottomView;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;

public class PoaNewsItems {

    /**
     * The holder must have been created by createViewHolder with getItemType of this same entity.
     * If the item's thumb ratio moved between zero and non-zero since then, the cast throws
     * ClassCastException.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, HeaderFooterViewHolder holder, POAInfoItemEntity data) {
        int viewType = getItemType(data);
        switch (viewType) {
            case 0:
                PoaGalleryHolder galleryHolder = (PoaGalleryHolder) holder;
                galleryHolder.bind(recyclerView, data);
                break;
            default:
                PoaRightPicHolder rightPicHolder = (PoaRightPicHolder) holder;
                rightPicHolder.bind(recyclerView, data);
                break;
        }
    }

    /**
     * A thumb ratio of exactly 0 selects the gallery layout (type 0), and any other value,
     * negatives included, selects the right-picture layout (type 1). For example, ratio 0 gives 0
     * and ratio 2 gives 1.
     */
    public static int getItemType(POAInfoItemEntity entity) {
        if (entity.getThumb_ratio() == 0) {
            return 0;
        }

        return 1;
    }

    /**
     * Rows are inflated with attachToRoot false because RecyclerView attaches them itself. Any
     * type other than 0 falls to the right-picture layout, so an unknown type still gets a holder
     * here.
     */
    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View galleryItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_news_item_sytle_gallery_pic, parent, false);
                PoaGalleryHolder poaGalleryHolder = new PoaGalleryHolder(galleryItemView);
                return poaGalleryHolder;
            default:
                View rightPicItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_view_news_item_right, parent, false);
                PoaRightPicHolder poaRightPicHolder = new PoaRightPicHolder(rightPicItemView);
                return poaRightPicHolder;
        }
    }

    // 右边大图
    public static class PoaRightPicHolder extends HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView rightPicView;
        private POANewsItemBottomView bottomView;
        private POAListAttentionView attentionView;

        /**
         * Child views are looked up once per holder, so each recycled bind reuses them without
         * searching the tree again.
         */
        public PoaRightPicHolder(View itemView) {
            super(itemView);

            topView = itemView.findViewById(R.id.poa_news_item_top);
            rightPicView = itemView.findViewById(R.id.poa_news_item_right_pic);
            bottomView = itemView.findViewById(R.id.poa_news_item_bottom);
            attentionView = itemView.findViewById(R.id.poa_attention_view);
        }

        /**
         * The bottom bar's RelativeLayout rules are edited in place on the same params object.
         * Because the holder is recycled, each branch clears the rules the other branch sets, by
         * anchoring them to 0, so an earlier item's placement does not stay.
         */
        public void bind(RecyclerViewWithHeaderFooter recyclerView, POAInfoItemEntity item) {
            topView.bindData(item);
            rightPicView.bindData(recyclerView, item, this);
            bottomView.bindData(recyclerView, item, this);
            attentionView.bindData(item);

            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // With no thumbnail, the bar sits below the title with a 25dp top margin, and it is no
            // longer bottom-aligned or placed left of the picture.
            if (TextUtils.isEmpty(item.getThumb())) {
                params.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
                params.addRule(RelativeLayout.LEFT_OF, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, R.id.poa_news_item_top);
            } else {
                // the bottom bar's position depends on how many lines the title takes
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With 1 or 2 title lines the bar sits beside the picture, aligned to the
                        // bottom. With 3 or more lines it drops below the picture with a 5dp
                        // margin. For example, a 2-line title takes the first branch and a 4-line
                        // title takes the second.
                        if (topView.getLineCount() < 3) {
                            params.addRule(RelativeLayout.BELOW, 0);
                            params.addRule(RelativeLayout.LEFT_OF, R.id.poa_news_item_right_pic);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(RelativeLayout.LEFT_OF, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            params.topMargin = bottomView.getContext().getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
                            params.addRule(RelativeLayout.BELOW, R.id.poa_news_item_right_pic);
                        }
                        // The params are set again because the rules changed after the earlier
                        // setLayoutParams call, and setting them again makes the view lay out
                        // anew.
                        bottomView.setLayoutParams(params);
                    }
                });
            }

            // This applies in both cases right away. In the thumbnail case the bar keeps whatever
            // rules the params already held until the posted task runs.
            bottomView.setLayoutParams(params);
        }
    }

    // 图片集
    public static class PoaGalleryHolder extends HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView gallery1View;
        private FiveNewsItemCenterView gallery2View;
        private FiveNewsItemCenterView gallery3View;
        private POANewsItemBottomView bottomView;
        private POAListAttentionView attentionView;

        public PoaGalleryHolder(View itemView) {
            super(itemView);

            topView = itemView.findViewById(R.id.poa_news_item_top);
            gallery1View = itemView.findViewById(R.id.poa_news_item_gallery1);
            gallery2View = itemView.findViewById(R.id.poa_news_item_gallery2);
            gallery3View = itemView.findViewById(R.id.poa_news_item_gallery3);
            bottomView = itemView.findViewById(R.id.poa_news_item_bottom);
            attentionView = itemView.findViewById(R.id.poa_attention_view);
        }

        /**
         * All three gallery views get the same entity and no index, so any difference in what they
         * show comes from the views themselves.
         */
        public void bind(RecyclerViewWithHeaderFooter recyclerView, POAInfoItemEntity item) {
            topView.bindData(item);
            gallery1View.bindData(recyclerView, item, this);
            gallery2View.bindData(recyclerView, item, this);
            gallery3View.bindData(recyclerView, item, this);
            bottomView.bindData(recyclerView, item, this);
            attentionView.bindData(item);
        }
    }

    /**
     * The row is marked read under the key "POA" plus the content id before the launch. The detail
     * screen receives the content id and page source as the extras "contentid" and "pageSource".
     * No new-task flag is added, so the context needs to be an Activity for startActivity to
     * succeed.
     */
    public static void openNewsDetail(Context context, POAInfoItemEntity entity, View convertView) {
        NewsReadUtils.markViewReadedById(context, convertView, "POA" + entity.getContentid());
        Intent intent = new Intent(context, POANewsDetailActivity.class);
        intent.putExtra("contentid", entity.getContentid());
        intent.putExtra("pageSource", entity.getPageSource());
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }
}
