/*
 * Binds ranked NewBrokeItem entries into list rows that show a rank badge, an avatar loaded from
 * the item's thumbnail, the name and a percentage. Each row's child views are looked up once and
 * kept in a PopItemHolder stored as the view's tag, so reused rows skip those lookups.
 */
package app.broken.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.RoundImageView;

public class RankPopAdapter extends BaseListAdapter<NewBrokeItem> {

    @Override
    protected View createView(int position, View view, ViewGroup parent) {
        PopItemHolder holder;
        // A null view means there is no row to reuse, so a fresh one is inflated and its holder
        // attached; otherwise the holder is read back from the tag.
        if (view == null) {
            holder = new PopItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ask_rank_item, null);
            holder.rankIcon = view.findViewById(R.id.pop_iv);
            holder.nameView = view.findViewById(R.id.pop_tv);
            holder.hotView = view.findViewById(R.id.pop_hot_num);
            holder.avatarView = view.findViewById(R.id.pop_round_iv);
            view.setTag(holder);
        } else {
            holder = (PopItemHolder) view.getTag();
        }
        NewBrokeItem item = items.get(position);
        // Only positions 0, 1 and 2 receive a top-three drawable; rows further down get no badge
        // assignment here.
        if (position == 0) {
            holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ask_top1));
        } else if (position == 1) {
            holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ask_top2));
        } else if (position == 2) {
            holder.rankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ask_top3));
        }
        ImageLoaderHelper.displayImage(item.getThumb(), holder.avatarView, ImageOptionsUtils.getHeadOptions());
        holder.nameView.setText(item.getName());
        // The rate is shown with a percent sign appended, so a rate of 85 reads "85%".
        holder.hotView.setText(item.getRate() + "%");
        return view;
    }

    /**
     * Caches the four child views of one row.
     */
    class PopItemHolder {
        private ImageView rankIcon;
        private TextView nameView, hotView;
        private RoundImageView avatarView;
    }
}
