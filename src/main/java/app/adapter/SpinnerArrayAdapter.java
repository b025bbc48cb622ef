/*
 * Renders spinner rows as single text labels from the items held by BaseListAdapter. Each label
 * shows the item's toString in a fixed size and color.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

public class SpinnerArrayAdapter<T> extends BaseListAdapter {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        View view = null;
        SpinnerViewHolder holder;
        // A new row is inflated and its label cached in a holder tag. A recycled row reuses both.
        if (convertView == null) {
            holder = new SpinnerViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
            holder.label = (TextView) view.findViewById(R.id.text1);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SpinnerViewHolder) view.getTag();
        }
        // The item must not be null, or toString throws. Size and color are set again on every
        // bind.
        holder.label.setText(getItem(position).toString());
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        holder.label.setTextColor(context.getResources().getColor(R.color.color_333333));
        return view;
    }

    class SpinnerViewHolder {
        private TextView label;
    }
}
