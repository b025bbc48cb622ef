/*
 * Renders a popularity ranking where each row has an avatar, account name, hot count, rank badge
 * and action button. The first three positions get their own badge backgrounds with no text, and
 * later positions share one background showing entity.index. The button's label and style depend
 * on whether had_hot is "0", and a tap passes the button view, position and entity to the optional
 * RankClickListener so the caller can restyle that button in place.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.changjiangahao.entity.PopularityItemEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.RoundImageView;

import java.util.List;

public class PopularityAdapter extends BaseAdapter {
    private List<PopularityItemEntity> items;
    private Context context;
    public RankClickListener listener;

    public PopularityAdapter(Context context, List<PopularityItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(RankClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // and getView have no such guard.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankHolder holder;
        if (convertView == null) {
            holder = new RankHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, null);
            holder.stateView = (TextView) convertView.findViewById(R.id.rank_item_state);
            holder.numView = (TextView) convertView.findViewById(R.id.rank_item_num);
            holder.titleView = (TextView) convertView.findViewById(R.id.rank_item_title);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.platform_icon);
            holder.scoreView = (TextView) convertView.findViewById(R.id.rank_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (RankHolder) convertView.getTag();
        }

        PopularityItemEntity entity = items.get(position);
        ImageLoaderHelper.displayImage(entity.avatar, holder.avatarView
                , ImageOptionsUtils.getHeadOptions());
        holder.titleView.setText(entity.account_name);
        holder.numView.setText(entity.hotnum);
        // Position 0, 1 and 2 each get a distinct background and an empty label; from position 3
        // on the shared background shows entity.index. Every branch sets both text and background,
        // so a recycled row never keeps the badge of its earlier position.
        if (position == 0) {
            holder.scoreView.setBackground(context.getResources().getDrawable(R.drawable.rank_item_tv1));
            holder.scoreView.setText("");
        } else if (position == 1) {
            holder.scoreView.setText("");
            holder.scoreView.setBackground(context.getResources().getDrawable(R.drawable.rank_item_tv2));
        } else if (position == 2) {
            holder.scoreView.setText("");
            holder.scoreView.setBackground(context.getResources().getDrawable(R.drawable.rank_item_tv3));
        } else {
            holder.scoreView.setText("");
            holder.scoreView.setBackground(context.getResources().getDrawable(R.drawable.ranking_bg));
            holder.scoreView.setText(entity.index);
        }

        // Only the exact string "0" gives the first label with the outlined style; null or any
        // other value gives the second label with white text on a solid background.
        if ("0".equals(entity.had_hot)) {
            holder.stateView.setText("点赞");
            holder.stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_line));
            holder.stateView.setTextColor(Color.parseColor("#fb5885"));
        } else {
            holder.stateView.setText("拉票");
            holder.stateView.setTextColor(Color.parseColor("#ffffff"));
            holder.stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_solid_short));
        }
        // Visibility is reset on each bind, so a row reused after its button was hidden shows it
        // again.
        holder.stateView.setVisibility(View.VISIBLE);

        // The listener receives the button itself so the caller can change its text or style
        // directly; position is captured per bind.
        holder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onRankClick((TextView) v, position,items.get(position));
                }
            }
        });
        return convertView;
    }

    class RankHolder {
        private TextView stateView;
        private TextView numView;
        private TextView titleView;
        private RoundImageView avatarView;
        private TextView scoreView;
    }

    public interface RankClickListener {
        void onRankClick(TextView textView, int position, PopularityItemEntity entity);
    }
}
