/*
 * Creates and binds recycler rows for a notification list. createViewHolder inflates the row
 * layout into a PoaNotificationHolder. bindItem casts a generic holder back to that type and fills
 * it from a ConsultNewsItem. bindItem therefore works only with holders made by createViewHolder;
 * any other holder type fails the cast.
 */
package app.poa.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;

public class PoaNotificationItems {

    public static void bindItem(HeaderFooterViewHolder holder, ConsultNewsItem item) {
        PoaNotificationHolder notificationHolder = (PoaNotificationHolder) holder;
        notificationHolder.bind(item);
    }

    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params while the RecyclerView does the attaching. viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_my_notification_item_view, parent, false);
        PoaNotificationHolder notificationHolder = new PoaNotificationHolder(parent.getContext(), view);
        return notificationHolder;
    }

    public static class PoaNotificationHolder extends HeaderFooterViewHolder {
        private Context context;
        private TextView timeText;
        private TextView titleText;
        private TextView statusText;

        public PoaNotificationHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            timeText = itemView.findViewById(androidx.core.R.id.time);
            // The 4dp rounded white background and the scroll icon are applied once per holder at
            // construction, not on each bind.
            itemView.findViewById(R.id.ll_bg).setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_4DP), Color.WHITE));
            titleText = itemView.findViewById(R.id.news_item_title);
            statusText = itemView.findViewById(R.id.status_text);

            TextView scrollView = itemView.findViewById(androidx.core.R.id.icon);
            BgTool.setTextBgIcon(context, scrollView, R.string.text_icon_scroll_right);
        }

        public void bind(ConsultNewsItem item) {
            timeText.setText(item.getPublished());
            titleText.setText(item.getTitle());
            // The status label comes from NewsItemViews for the item's status code and is then
            // placed into the status_s format string.
            statusText.setText(String.format(context.getString(R.string.status_s),
                    NewsItemViews.getStatusText(context, item.getStatus())));
        }
    }
}
