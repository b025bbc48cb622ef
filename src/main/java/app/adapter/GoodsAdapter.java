/*
 * Binds GoodsEntity items into grid cells showing name, a points price with a unit, inventory and
 * a thumbnail, reusing cells through a holder kept in the view tag. The unit comes only from the
 * three-argument setData, which stores it and then hands the items to the base setData; createView
 * reads it whenever it formats a price.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.GoodsEntity;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<GoodsEntity> {
    /**
     * Unit text for the score_price format; null until setData(context, items, unit) is called.
     */
    private String unit;
    public void setData(Context context, List<GoodsEntity> items, String unit) {
        this.unit = unit;
        setData(context, items);
    }
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            holder = new GoodsViewHolder();
            // The child views are looked up once per inflated cell and cached in the tag, so
            // reused cells skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.integarl_item_gv, null);
            holder.title = (TextView) convertView.findViewById(R.id.integarl_tv_title_gvitem);
            holder.price = (TextView) convertView.findViewById(R.id.integarl_tv_price_gvitem);
            holder.stock = (TextView) convertView.findViewById(R.id.integarl_tv_num_onsold_gv_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.integarl_iv_icon_gvitem);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        GoodsEntity goodsEntity = items.get(position);
        // A null entry leaves the cell as it was, so a recycled view keeps its earlier content.
        if (goodsEntity != null) {
            holder.title.setText(goodsEntity.getName() + "");
            // score_price gets two format arguments, the integral value and the unit, such as 200
            // and the unit string.
            holder.price.setText(String.format(context.getString(R.string.score_price), goodsEntity.getIntegral(),unit));
            holder.stock.setText(context.getString(R.string.inventory) + goodsEntity.getInventory());
            AppImageUtils.setNewsItemImage(context, goodsEntity.getThumb_url(), holder.icon, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
            imageLoader.displayImage(goodsEntity.getThumb_url(), holder.icon);
        }
        return convertView;
    }

    private class GoodsViewHolder {
        private TextView title;
        private TextView price;
        private TextView stock;
        private ImageView icon;

    }

}
