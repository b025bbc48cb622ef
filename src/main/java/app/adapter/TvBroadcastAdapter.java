/*
 * Lists TV channels: each row shows a thumbnail, the channel name, the current programme with its
 * start–end time, and a live tag with an animated dot. createView recycles rows through a
 * tag-stored holder, and bindItem fills every field on each call. If there is no programme or its
 * name is empty, the row shows a fixed bill string and hides the time.
 */
package app.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.utils.CalendarUtils;

public class TvBroadcastAdapter extends BaseListAdapter<TvBroadcastItemEntity> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        TvBroadcastViewHolder holder;

        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the XML layout params without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_broadcast_item_layout, parent, false);
            holder = new TvBroadcastViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TvBroadcastViewHolder) convertView.getTag();
        }
        holder.bindItem(items.get(position));
        return convertView;
    }

    /**
     * The holder is an inner class so that bindItem can read the adapter's context for resources.
     */
    class TvBroadcastViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView timeView;
        TextView liveTagView;
        TextView billView;
        View liveTagLayout;
        TextView liveDot;

        public TvBroadcastViewHolder(View v) {
            imageView = v.findViewById(R.id.tv_item_image);
            titleView = v.findViewById(R.id.tv_item_title);
            timeView = v.findViewById(R.id.tv_item_time);
            liveTagView = v.findViewById(R.id.tv_live_tag);
            billView = v.findViewById(R.id.tv_live_bill);
            liveTagLayout = v.findViewById(R.id.tv_live_tag_layout);
            liveDot = v.findViewById(R.id.tv_live_dot);
        }

        private void bindItem(TvBroadcastItemEntity item) {
            ImageLoaderHelper.displayImage(item.getThumb(), imageView, ImageOptionsUtils.getListOptions(4));
            titleView.setText(item.getName());
            // A null playbill or an empty name shows the fixed string and hides the time. Both
            // branches set visibility because a recycled row may come from the other case.
            if (item.getPlaybill() == null || TextUtils.isEmpty(item.getPlaybill().getName())) {
                billView.setText(R.string.excellent_bill);
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                billView.setText(item.getPlaybill().getName());
                timeView.setText(CalendarUtils.getStartEndTimeStr(item.getPlaybill().getStarttime(), item.getPlaybill().getEndtime()));
            }
            // The corner radius comes from the player library's dimension resource, not this
            // app's.
            int radius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_2DP);
            int color = context.getResources().getColor(R.color.color_c80404);
            // A new rounded red background drawable is built on every bind.
            liveTagLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, color));
            // The dot's background must be an AnimationDrawable for this cast to hold. start() is
            // called on every bind and has no effect while the animation is already running.
            AnimationDrawable animationDrawable = (AnimationDrawable) liveDot.getBackground();
            animationDrawable.start();
        }
    }
}
