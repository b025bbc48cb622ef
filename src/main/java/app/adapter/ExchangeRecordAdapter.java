/*
 * Renders one row per ExchangeRecordGood in a list of exchange records. createView inflates the
 * row layout only when no view is recycled and caches its child views in a holder kept as the view
 * tag. On every call it then refills the thumbnail, name, status label, order time and price from
 * the item at that position. items and context are inherited from BaseListAdapter.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.ExchangeRecordGood;
import com.cmstopcloud.librarys.utils.BgTool;

public class ExchangeRecordAdapter extends BaseListAdapter<ExchangeRecordGood> {

    @Override
    protected View createView(final int position, View convertView, final ViewGroup parent) {

        ExchangeRecordHolder holder;
        // A recycled convertView already carries the holder built when it was first inflated, so
        // findViewById runs once per row view rather than once per bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.integarl_exchange_record_item_lv, null);
            holder = new ExchangeRecordHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.exchange_goods_iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.exchange_goods_tv_name);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.statusView = (TextView) convertView.findViewById(R.id.exchange_goods_tv_isuse);
            holder.timeView = (TextView) convertView.findViewById(R.id.exchange_goods_tv_time);
            holder.killView=(TextView) convertView.findViewById(R.id.tv_kill);
            holder.openView=(TextView) convertView.findViewById(R.id.open);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeRecordHolder) convertView.getTag();
        }
        ExchangeRecordGood good = items.get(position);

        // The arrow icon is reapplied on every bind even though it never depends on the item.
        BgTool.setTextBgIcon(context,holder.openView,R.string.txicon_next_dark, R.color.color_cccccc);

        AppImageUtils.setNewsItemImage(context, good.getGoods_thumb(), holder.iconView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);

        holder.nameView.setText(good.getGoods_name());

        int status = good.getStatus();

        int goods_type = good.getGoods_type();

        // The status label is hidden only for goods_type 3 records that are not expired. For
        // example, type 3 with status 0 is GONE, type 3 with status 2 shows the overdue text, and
        // any other type always shows it.
        if (goods_type == 3 && status != 2) {
            holder.statusView.setVisibility(View.GONE);

        } else {
            holder.statusView.setVisibility(View.VISIBLE);
        }

        // A status outside 0 to 2 sets neither text nor color, so a recycled row keeps whatever
        // label the previously bound record left there.
        if (status == 1) {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
            holder.statusView.setText(context.getString(R.string.has_been_used));
        } else if (status == 0) {
            holder.statusView.setText(context.getString(R.string.used_not));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_f5a623));
        } else if (status == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
            holder.statusView.setText(context.getString(R.string.overdue));
        }

        holder.timeView.setText(good.getOrder_time());

        // When Islimit is 1 the limited price is shown together with killView. Otherwise the
        // regular price is shown and killView is made INVISIBLE, which still reserves its space in
        // the layout.
        if(good.getIslimit()==1) {
            holder.priceView.setText(good.getLimit_integral());
            holder.killView.setVisibility(View.VISIBLE);
        }else {
            holder.priceView.setText(good.getConsume_integral());
            holder.killView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the row's child views so each rebind skips the lookups.
     */
    private class ExchangeRecordHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView priceView;
        public TextView statusView;
        public TextView timeView;
        public TextView openView;
        public TextView killView;

    }

}
