/*
 * Builds the rows of a list of platform accounts, each showing a title, an avatar, a subscribe or
 * booked indicator and one message line. The base list adapter supplies the shared context and
 * items and calls createView once per visible row, which reuses a holder stored on the row view.
 * setStateText styles the indicator, and setDescriptionMode decides whether the message line shows
 * the account description or its subscriber count. Taps on the indicator are passed to an optional
 * SubscribeClickListener together with the row position and entity.
 */
package app.platform.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.DrawableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.List;

public class PlatformMoreAdapter extends BaseListAdapter<PlatformDetailEntity> {
    private LayoutInflater inflater;
    /**
     * Stays null until setSubscribeListener is called, and while null, taps on the indicator do
     * nothing.
     */
    private SubscribeClickListener subscribeListener;
    /**
     * When true, the message line shows the description; when false, it shows the subscriber count
     * or is blank.
     */
    private boolean descriptionMode;

    public PlatformMoreAdapter(Context context, List<PlatformDetailEntity> items) {
        setData(context, items);
    }

    private class MoreViewHolder {
        private TextView titleView;
        private TextView messageView;
        private TextView indicatorView;
        private ImageView iconView;
    }

    public interface SubscribeClickListener {
        public void onSubscribeClick(int position, PlatformDetailEntity entity);
    }


    /**
     * gradientColor means different things in each branch: when isSubscribed it is a color
     * resource id that is looked up through the resources, and otherwise it is already a color
     * value that is used directly. Both branches give the background stroke a width of one dimen
     * unit, and the cast means the background must be a GradientDrawable.
     */
    private void setStateText(TextView textView, String text, boolean isSubscribed, int gradientColor) {
        textView.setText(text);
        if (isSubscribed) {
            float strokeWidth = context.getResources().getDimension(R.dimen.DIMEN_1DP);
            DrawableUtils.setStroke((GradientDrawable) textView.getBackground(), (int) strokeWidth, context.getResources().getColor(gradientColor));
            textView.setTextColor(context.getResources().getColor(gradientColor));
        } else {
            textView.setTextColor(gradientColor);
            float strokeWidth = context.getResources().getDimension(R.dimen.DIMEN_1DP);
            DrawableUtils.setStroke((GradientDrawable) textView.getBackground(), (int) strokeWidth, gradientColor);
        }
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        MoreViewHolder holder;
        // The inflater is created on first use and kept for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // The holder is stored under the layout id as a keyed tag, so a recycled view with no
        // holder under that key is inflated again instead of being cast.
        if (convertView == null || convertView.getTag(com.cj.yun.yunyang.R.layout.platform_more_item) == null) {
            holder = new MoreViewHolder();
            convertView = inflater.inflate(com.cj.yun.yunyang.R.layout.platform_more_item, null);
            holder.titleView = (TextView) convertView.findViewById(com.cj.yun.yunyang.R.id.platform_title);
            holder.iconView = (ImageView) convertView.findViewById(com.cj.yun.yunyang.R.id.platform_icon);
            holder.messageView = (TextView) convertView.findViewById(com.cj.yun.yunyang.R.id.platform_msg);
            holder.indicatorView = (TextView) convertView.findViewById(com.cj.yun.yunyang.R.id.platform_indicator_state);
            convertView.setTag(com.cj.yun.yunyang.R.layout.platform_more_item, holder);
        } else {
            holder = (MoreViewHolder) convertView.getTag(com.cj.yun.yunyang.R.layout.platform_more_item);
        }

        // Only a value of 0 counts as not subscribed, and every other value shows the booked state
        // in the fixed gray color resource.
        if (items.get(position).getIssubscribed() == 0) {
            setStateText(holder.indicatorView, context.getString(com.cj.yun.yunyang.R.string.subscribe), false, TemplateManager.getGradientThemeColor(context)[1]);
        } else {
            setStateText(holder.indicatorView, context.getString(com.cj.yun.yunyang.R.string.booked), true, com.cj.yun.yunyang.R.color.color_cccccc);
        }

        holder.titleView.setText(items.get(position).getAccountName());

        if (descriptionMode) {
            holder.messageView.setText(items.get(position).getDesc());
        } else {
            // The count is shown only when getIssubscribeNum is 1, and any other value blanks the
            // line. A count of 0 also leaves the line blank. A count such as 12 is put into the
            // string resource through String.format.
            if (items.get(position).getIssubscribeNum() == 1) {
                String str = context.getString(com.cj.yun.yunyang.R.string.platform_subcription_sum);
                int subscribeNumber = items.get(position).getSubscribeNum();
                if (subscribeNumber == 0) {
                    holder.messageView.setText(("" + ""));
                } else {
                    String text = String.format(str, subscribeNumber);
                    holder.messageView.setText(text);
                }
            } else {
                holder.messageView.setText("");
            }
        }

        // A new listener replaces the old one on every bind, so a recycled view reports its
        // current position and entity rather than those of an earlier row.
        holder.indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribeClick(position, items.get(position));
                }
            }
        });

        // Loading is skipped when the avatar is null. Otherwise the shared ImageLoader fills the
        // icon using the list options built with 16.
        if (items.get(position).getAvatar() != null) {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), holder.iconView, ImageOptionsUtils.getListOptions(16));
        }

        return convertView;
    }

    /**
     * Only stores the flag, and rows pick up the new mode the next time they are bound.
     */
    public void setDescriptionMode(boolean descriptionMode) {
        this.descriptionMode = descriptionMode;
    }

    public void setSubscribeListener(SubscribeClickListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }
}
