/*
 * Creates and fills list rows for consult news items laid out with a top title view, a picture
 * view and a bottom bar. createViewHolder inflates the row and caches its three child views in
 * LeftNewsViewHolder, and bind casts the recycled holder back and calls bindData. bindData fills
 * each part and then places the bottom bar with RelativeLayout rules, which depend on whether the
 * item has a thumbnail and, if it does, on how many lines the title takes.
 */
package app.ask.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.view.ASKNewsItemBottom;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.views.FiveNewsItemCenterView;
import com.drabetro.cloud.views.FiveNewsItemTopView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class LeftNewsItemBinder {

    /**
     * The holder must come from createViewHolder below, otherwise the cast throws
     * ClassCastException.
     */
    public static void bind(Context context, RecyclerViewWithHeaderFooter.HeaderFooterViewHolder baseHolder, ConsultNewsItem item) {
        LeftNewsViewHolder holder = (LeftNewsViewHolder) baseHolder;
        holder.bindData(context, item);
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because the
     * RecyclerView attaches the view itself.
     */
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_view_left, parent, false);
        return new LeftNewsViewHolder(view);
    }

    public static class LeftNewsViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private FiveNewsItemTopView topView;
        private FiveNewsItemCenterView centerView;
        private ASKNewsItemBottom bottomView;

        public LeftNewsViewHolder(View itemView) {
            super(itemView);
            topView = (FiveNewsItemTopView) itemView.findViewById(R.id.news_item_top);
            centerView = (FiveNewsItemCenterView) itemView.findViewById(R.id.ask_news_item_right_pic);
            bottomView = (ASKNewsItemBottom) itemView.findViewById(R.id.ask_news_item_bottom);

        }

        public void bindData(Context context, ConsultNewsItem item) {
            topView.bindData(item);
            centerView.bindData(null, item, this);
            bottomView.setData(context, item, this);
            // The same params object is changed and reapplied both now and in the posted runnable,
            // so the later change replaces the rules set here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // Holders are recycled, so each branch clears the rules the other branch may have left
            // by passing 0 as the anchor.
            if (TextUtils.isEmpty(item.getThumb())) {
                params.topMargin = bottomView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
                params.addRule(RelativeLayout.BELOW, R.id.news_item_top);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.RIGHT_OF, 0);
            } else {
                // the title's line count is only known after layout
                topView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With one or two title lines the bar sits beside the picture at the
                        // bottom; with three or more it drops below the picture with a 5dp top
                        // margin.
                        if (topView.getLineCount() < 3) {
                            params.addRule(RelativeLayout.BELOW, 0);
                            params.addRule(RelativeLayout.RIGHT_OF, R.id.ask_news_item_right_pic);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            params.addRule(RelativeLayout.RIGHT_OF, 0);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                            params.topMargin = bottomView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
                            params.addRule(RelativeLayout.BELOW, R.id.ask_news_item_right_pic);
                        }
                        bottomView.setLayoutParams(params);
                    }
                });
            }

            // Applied at once so the row has a placement before the posted runnable runs; for
            // items without a thumbnail this is the final placement.
            bottomView.setLayoutParams(params);
            bottomView.setVisibility(View.VISIBLE);
        }
    }
}
