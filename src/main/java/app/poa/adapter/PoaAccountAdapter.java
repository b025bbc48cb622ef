/*
 * Shows a list of official accounts, each row with an avatar, a name, a description or
 * subscriber-count line, and a subscribe/booked button. Rows are reused through a ViewHolder
 * stored as a view tag keyed by the row layout id. Each bind resets every text field so reused
 * rows never keep another item's text. Taps on the button go to the optional SubscribeListener
 * with the row position and item; the adapter does not change the subscription state itself.
 * Calling setShowDesc or setListener affects rows bound after the call.
 */
package app.poa.adapter;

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
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.utils.DrawableUtils;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cj.yun.yunyang.R;

import java.util.List;

public class PoaAccountAdapter extends BaseListAdapter<POADetailEntity> {

    private LayoutInflater inflater;

    private SubscribeListener listener;

    /**
     * When true, rows show the item's description instead of the subscriber count.
     */
    private boolean showDesc;

    /**
     * Sets the text colour and the 1dp background stroke to the same colour. When isToggle is
     * true, color is read as a colour resource id and resolved. Otherwise it is used directly as
     * an ARGB value. The background must be a GradientDrawable, or the cast fails.
     */
    private void setStatusText(TextView view, String statusText, boolean isToggle,
                               int color) {
        view.setText(statusText);
        if (isToggle) {
            DrawableUtils.setStroke((GradientDrawable) view.getBackground(),
                    (int) context.getResources()
                            .getDimension(com.zt.player.R.dimen.DIMEN_1DP),

                    context.getResources().getColor(color));
            view.setTextColor(context.getResources().getColor(color));
        } else {
            view.setTextColor(color);
            DrawableUtils.setStroke((GradientDrawable) view.getBackground(),
                    (int) context.getResources()
                            .getDimension(com.zt.player.R.dimen.DIMEN_1DP),

                    color);
        }
    }

    private class ViewHolder {
        private TextView title;
        private TextView msg;
        private TextView indicator;
        private ImageView icon;
    }

    public interface SubscribeListener {

        void onSubscribeClick(int position, POADetailEntity item);
    }

    public PoaAccountAdapter(Context context, List<POADetailEntity> data) {
        setData(context, data);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // Created on first bind because the context is only set through setData.
        if (inflater == null) inflater = LayoutInflater.from(context);

        ViewHolder holder;
        // A reused view without this tag is treated like a missing one and replaced by a new
        // inflation.
        if (convertView != null && convertView.getTag(R.layout.platform_more_item) != null) {
            holder = (ViewHolder) convertView.getTag(R.layout.platform_more_item);
        } else {
            convertView = inflater.inflate(R.layout.platform_more_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.platform_title);
            holder.icon = convertView.findViewById(R.id.platform_icon);
            holder.msg = convertView.findViewById(R.id.platform_msg);
            holder.indicator = convertView.findViewById(R.id.platform_indicator_state);
            convertView.setTag(R.layout.platform_more_item, holder);
        }
        String subscribe;
        // An issubscribed value of 0 means not subscribed and shows the theme accent. Any other
        // value shows the grey booked style, given as a resource id, hence isToggle true.
        if (items.get(position).getIssubscribed() == 0) {
            subscribe = context.getString(R.string.subscribe);
            setStatusText(holder.indicator,
                    subscribe,
                    false,
                    TemplateManager.getGradientThemeColor(context)[1]);
        } else {
            subscribe = context.getString(R.string.booked);
            setStatusText(holder.indicator, subscribe, true, R.color.color_cccccc);
        }
        holder.title.setText(items.get(position).getAccountName());
        if (showDesc) {
            holder.msg.setText(items.get(position).getDesc());
        } else {
            // A count is shown only when the item enables it (issubscribeNum == 1) and the count
            // is non-zero. The count fills the format placeholder of the string resource.
            if (items.get(position).getIssubscribeNum() == 1) {
                String num = context.getString(R.string.platform_subcription_sum);
                int subscribeNum = items.get(position).getSubscribeNum();
                if (subscribeNum == 0) {
                    // Cleared explicitly so a reused row does not keep a previous item's text.
                    holder.msg.setText("");
                } else {
                    String format = String.format(num, subscribeNum);
                    holder.msg.setText(format);
                }
            } else {
                holder.msg.setText("");
            }
        }
        // Replaced on every bind so the click reports this row's position and item, not those of
        // an earlier bind.
        holder.indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubscribeClick(position, items.get(position));
                }
            }
        });
        // Items without an avatar skip loading.
        if (items.get(position).getAvatar() != null) {
            ImageLoaderHelper.displayImage(items.get(position).getAvatar(),
                    holder.icon,
                    ImageOptionsUtils.getListOptions(16));
        }
        return convertView;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }
}
