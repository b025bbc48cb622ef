/*
 * Presents consult news items in a list. createNewsItemHolder inflates the row, and bindNewsItem
 * casts the holder and fills its top, picture and bottom subviews. openNewsDetail marks the row
 * read and starts a detail screen chosen by politics type. getStatusText and applyStatusStyle map
 * status 0 to 6 to a label and a matching coloured tag, and any other value falls to a default.
 * The holder rearranges the bottom bar's RelativeLayout rules depending on whether a thumbnail
 * exists and on how many lines the title occupies.
 */
package app.consult.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.activity.ConsultTwoDetailActivity;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.consult.view.ConsultNewsItemBottomView;
import com.drabetro.cloud.consult.view.ConsultNewsItemTopView;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultDetailActivity;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import app.store.NewsReadUtils;

public class NewsItemViews {
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createNewsItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_view_news_item_right, parent, false);
        return new NewsItemViewHolder(view);
    }

    public static void bindNewsItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, ConsultNewsItem item) {
        // The holder must come from createNewsItemHolder, otherwise this cast throws
        // ClassCastException.
        NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
        viewHolder.bindNewsItemContent(item);
    }

    /**
     * Inflated without a parent, so the row carries no layout params until a container adds it.
     */
    public static View createNewsItemView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.consult_view_news_item_right,
                null);
    }

    /**
     * For example, status 3 gives the poa_consult_finished text, while a negative value or
     * anything above 6 gives pending_treatment.
     */
    public static String getStatusText(Context context, int status) {
        String statusText;
        switch (status) {
            case 0:
                statusText = context.getString(R.string.pending_audit);
                break;
            case 1:
                statusText = context.getString(R.string.have_audit);
                break;
            case 2:
                statusText = context.getString(R.string.in_process);
                break;
            case 3:
                statusText = context.getString(R.string.poa_consult_finished);
                break;
            case 4:
                statusText = context.getString(R.string.deal_not);
                break;
            case 5:
                statusText = context.getString(R.string.poa_consult_transferred);
                break;
            case 6:
                statusText = context.getString(R.string.have_reply);
                break;
            default:
                statusText = context.getString(R.string.pending_treatment);
                break;
        }
        return statusText;
    }

    /**
     * Label and colour come from two parallel switches over the same status values, so both must
     * change together. For example, status 2 pairs the in_process text with color_2daf33. That
     * colour is passed to the drawable and also used for the text.
     */
    public static void applyStatusStyle(Context context, TextView textView, int status) {
        String statusText = getStatusText(context, status);
        float strokeWidth = context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_1DP);
        int strokeColor = context.getResources().getColor(R.color.color_ffffff);
        // The corner radius is truncated to whole pixels by the int cast, while the stroke width
        // stays fractional.
        int cornerRadius = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_D5P);
        int color;
        switch (status) {
            case 0:
                color = context.getResources().getColor(R.color.color_2678dd);
                break;
            case 1:
                color = context.getResources().getColor(R.color.color_d02121);
                break;
            case 2:
                color = context.getResources().getColor(R.color.color_2daf33);
                break;
            case 3:
                color = context.getResources().getColor(R.color.color_e69905);
                break;
            case 4:
                color = context.getResources().getColor(R.color.color_20bbb2);
                break;
            case 5:
                color = context.getResources().getColor(R.color.color_500e93);
                break;
            case 6:
                color = context.getResources().getColor(R.color.color_e141e3);
                break;
            default:
                color = context.getResources().getColor(com.zt.player.R.color.color_999999);
                break;
        }
        Drawable statusDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(strokeWidth,
                color, strokeColor, cornerRadius);
        textView.setBackgroundDrawable(statusDrawable);
        textView.setText(statusText);
        textView.setTextColor(color);
    }

    /**
     * politics_type 2 opens the POA detail screen; any other value opens the regular consult
     * detail screen.
     */
    public static void openNewsDetail(Context context, ConsultNewsItem newsItem, View itemView) {
        if (newsItem.getPolitics_type() == 2) {
            // The read key is prefixed per screen kind, so content id 57 becomes "POA_CONSULT57"
            // here and "CONSULT57" below, and the two are tracked separately.
            NewsReadUtils.markViewReadedById(context, itemView, "POA_CONSULT"
                    + newsItem.getContentid());
            Intent detailIntent = new Intent(context, POAConsultDetailActivity.class);
            detailIntent.putExtra("contentId", newsItem.getContentid());
            context.startActivity(detailIntent);
            AnimationUtil.setActivityAnimation(context, 0);
        } else {
            NewsReadUtils.markViewReadedById(context, itemView, "CONSULT"
                    + newsItem.getContentid());
            Intent detailIntent = new Intent(context, ConsultTwoDetailActivity.class);
            detailIntent.putExtra("contentId", newsItem.getContentid());
            context.startActivity(detailIntent);
            AnimationUtil.setActivityAnimation(context, 0);
        }
    }

    public static class NewsItemViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private ConsultNewsItemTopView topView;
        private FiveNewsItemCenterView centerView;
        private ConsultNewsItemBottomView bottomView;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            topView = (ConsultNewsItemTopView) itemView.findViewById(R.id.consult_news_item_top);
            centerView = (FiveNewsItemCenterView)
                    itemView.findViewById(R.id.consult_news_item_right_pic);
            bottomView = (ConsultNewsItemBottomView)
                    itemView.findViewById(R.id.consult_news_item_bottom);
        }

        /**
         * The subviews are bound first, then the bottom bar's existing LayoutParams object is
         * changed in place. The posted runnable below also keeps and changes that same object.
         */
        public void bindNewsItemContent(final ConsultNewsItem newsItem) {
            topView.bindNewsItem(newsItem);

            centerView.bindData(null, newsItem, this);

            bottomView.bindNewsItem(newsItem, this);
            final RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // Without a thumbnail the bar sits 25dp under the title; the rules passed 0 clear
            // anchors left by an earlier bind of this recycled holder.
            if (TextUtils.isEmpty(newsItem.getThumb())) {
                layoutParams.topMargin = bottomView.getResources()
                        .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.consult_news_item_top);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            } else {
                // The title's line count is only known after layout, so the bottom bar is placed afterwards.
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A title of one or two lines leaves room beside the picture, so the bar
                        // goes left of it at the parent bottom. Three or more lines push the bar
                        // below the picture with a 5dp gap.
                        if (topView.getLineCount() < 3) {
                            layoutParams.addRule(RelativeLayout.BELOW, 0);
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.consult_news_item_right_pic);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            layoutParams.topMargin = bottomView.getResources()
                                    .getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.consult_news_item_right_pic);
                        }
                        bottomView.setLayoutParams(layoutParams);
                    }
                });
            }
            // In the no-thumbnail branch this applies the new rules at once. In the thumbnail
            // branch it reapplies the unchanged params, and the posted runnable sets the final
            // rules after layout.
            bottomView.setLayoutParams(layoutParams);
            bottomView.setVisibility(View.VISIBLE);
        }
    }
}
