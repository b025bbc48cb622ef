/*
 * Builds and fills the list rows for broke items in a RecyclerViewWithHeaderFooter.
 * createViewHolder inflates one of three row layouts by view type and wraps it in the matching
 * holder. bindItem later picks the holder class again from getItemType and pushes the item, the
 * settings and the showBottom flag into that row's top, picture and bottom views. The type used to
 * create a holder and the type used to bind it both come from getItemType, which keeps the casts
 * in bindItem in line with the holder classes. openDetail is the separate path from a row to its
 * detail screen.
 */
package app.broke.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.activities.BrokeDetailActivity;
import com.drabetro.cloud.broken.entities.BrokeItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.broken.views.BrokeItemBottomView;
import com.drabetro.cloud.broken.views.BrokeItemCenterView;
import com.drabetro.cloud.broken.views.BrokeItemTopView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class BrokeItemFactory {

    public static final int TYPE_SINGLE_PIC = 101;
    public static final int TYPE_MULTI_PIC = 102;
    public static final int TYPE_NO_PIC = 103;

    /**
     * Casts the holder to the class chosen by getItemType for the same item. A holder made for
     * another view type would make the cast throw ClassCastException, so the adapter must report
     * getItemType as its view type.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder itemHolder, BrokeItem newsItem, NewsBrokeSettingItem settingItem, boolean showBottom) {
        int itemType = getItemType(newsItem);
        switch (itemType) {
            case TYPE_MULTI_PIC: {
                ((MultiPicHolder) itemHolder).bind(newsItem, settingItem, showBottom);
                break;
            }
            case TYPE_SINGLE_PIC: {
                ((SinglePicHolder) itemHolder).bind(newsItem, settingItem, showBottom);
                break;
            }
            case TYPE_NO_PIC:
            default: {
                ((RightPicHolder) itemHolder).bind(newsItem, settingItem, showBottom);
                break;
            }
        }
    }

    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View gallery;
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder;
        // Unknown view types fall through to the right-picture layout, the same choice bindItem
        // makes for unknown item types.
        switch (viewType) {
            case TYPE_NO_PIC:
            default:
                // Inflating with the parent but attachToRoot false gives the row layout params
                // suited to the RecyclerView without adding it, since the RecyclerView attaches
                // rows itself.
                gallery = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_right_pic, parent, false);
                holder = new RightPicHolder(gallery);
                break;
            case TYPE_MULTI_PIC:
                gallery = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_muti_pic, parent, false);
                holder = new MultiPicHolder(gallery);
                break;
            case TYPE_SINGLE_PIC:
                gallery = LayoutInflater.from(parent.getContext()).inflate(R.layout.broke_news_item_sytle_single_pic, parent, false);
                holder = new SinglePicHolder(gallery);
                break;
        }
        return holder;
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
     * context, and no flag is added here, so callers are expected to pass an Activity.
     */
    public static void openDetail(Context context, BrokeItem newsItem) {
        Intent intent = new Intent(context, BrokeDetailActivity.class);
        intent.putExtra("entity", newsItem);
        context.startActivity(intent);
    }

    // Every item is currently shown with the right-picture layout.
    public static int getItemType(BrokeItem newsItem) {
        return TYPE_NO_PIC;
    }

    public static boolean isSingleType(int itemType) {
        return itemType == TYPE_NO_PIC;
    }

    static class SinglePicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView centerPicView;
        private BrokeItemBottomView bottomView;
        private View bottomLine;

        SinglePicHolder(View itemView) {
            super(itemView);
            topView = (BrokeItemTopView) itemView.findViewById(R.id.broke_news_item_top);
            centerPicView = (BrokeItemCenterView) itemView.findViewById(R.id.broke_news_item_big_pic);
            bottomView = (BrokeItemBottomView) itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Fills the top, large picture and bottom views. The divider is made INVISIBLE rather than
         * GONE so it keeps its space and the row height does not change.
         */
        void bind(BrokeItem item, NewsBrokeSettingItem settingItem, boolean showBottom) {
            topView.setTopData(item);
            centerPicView.setPicData(item);
            bottomView.setBottomData(item, settingItem, showBottom);
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class MultiPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        BrokeItemTopView topView;
        BrokeItemCenterView gallery1View;
        BrokeItemCenterView gallery2View;
        BrokeItemCenterView gallery3View;
        BrokeItemBottomView bottomView;
        View bottomLine;

        MultiPicHolder(View itemView) {
            super(itemView);
            topView = (BrokeItemTopView) itemView.findViewById(R.id.broke_news_item_top);
            gallery1View = (BrokeItemCenterView) itemView.findViewById(R.id.broke_news_item_gallery1);
            gallery2View = (BrokeItemCenterView) itemView.findViewById(R.id.broke_news_item_gallery2);
            gallery3View = (BrokeItemCenterView) itemView.findViewById(R.id.broke_news_item_gallery3);
            bottomView = (BrokeItemBottomView) itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * Each of the three gallery views receives the whole item through setPicData; the rest
         * matches SinglePicHolder.bind.
         */
        void bind(BrokeItem item, NewsBrokeSettingItem settingItem, boolean showBottom) {
            topView.setTopData(item);
            gallery1View.setPicData(item);
            gallery2View.setPicData(item);
            gallery3View.setPicData(item);
            bottomView.setBottomData(item, settingItem, showBottom);
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    static class RightPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private BrokeItemTopView topView;
        private BrokeItemCenterView rightPicView;
        private BrokeItemBottomView bottomView;
        private View bottomLine;

        public RightPicHolder(View itemView) {
            super(itemView);
            topView = (BrokeItemTopView) itemView.findViewById(R.id.broke_news_item_top);
            rightPicView = (BrokeItemCenterView) itemView.findViewById(R.id.broke_news_item_right_pic);
            bottomView = (BrokeItemBottomView) itemView.findViewById(R.id.broke_news_item_bottom);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        /**
         * A null item returns before any view is touched, so a recycled row keeps whatever it
         * showed before.
         */
        void bind(BrokeItem item, NewsBrokeSettingItem settingItem, boolean showBottom) {
            if (item == null) return;
            topView.setTopData(item);
            // Whether the picture stays visible is decided inside setRightPicData, and the layout
            // rules below read that visibility afterwards, so this call must come first.
            rightPicView.setRightPicData(item, true);
            bottomView.setBottomData(item, settingItem, showBottom);
            bottomLine.setVisibility(item.isBottomVisible() ? View.VISIBLE : View.INVISIBLE);
            // The same layout params object is edited on every bind of a recycled row, so each
            // branch removes the other branch's rules and resets topMargin. Without that, a row
            // that once had a picture would keep LEFT_OF and ALIGN_BOTTOM after losing it.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            // With no picture the bottom view moves under the top view with a fixed top margin.
            // With a picture it sits to the picture's left with no margin.
            if (rightPicView.getVisibility() == View.GONE) {
                lp.removeRule(RelativeLayout.ALIGN_BOTTOM);
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.addRule(RelativeLayout.BELOW, R.id.broke_news_item_top);
                lp.topMargin = itemView.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_25DP);
            } else {
                lp.topMargin = 0;
                lp.removeRule(RelativeLayout.BELOW);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.broke_news_item_right_pic);
            }
            bottomView.setLayoutParams(lp);
        }
    }
}
