/*
 * Lists hot search words as numbered rows, reading context and items from BaseListAdapter and
 * reusing row views through a holder stored in each view's tag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

public class HotSearchAdapter extends BaseListAdapter<String> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        HotSearchHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hot_search_item, null);
            holder = new HotSearchHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotSearchHolder) convertView.getTag();
        }
        // Positions 0 to 2, the top three ranks, get the red badge and all others the gray one.
        // Both branches set the background, so a recycled row never keeps the previous row's
        // color.
        if (position <= 2) {
            holder.numView.setBackgroundResource(R.drawable.hot_num_shape_red);
        } else {
            holder.numView.setBackgroundResource(R.drawable.hot_num_shape_gray);
        }
        // The displayed rank is 1-based, so position 0 shows "1".
        holder.numView.setText(position + 1 + "");
        holder.wordView.setText(items.get(position));

        return convertView;
    }

    class HotSearchHolder {
        TextView numView;
        TextView wordView;

        public HotSearchHolder(View view) {
            numView = (TextView) view.findViewById(R.id.hot_word_num);
            wordView = (TextView) view.findViewById(R.id.hot_word_text);
        }
    }
}
