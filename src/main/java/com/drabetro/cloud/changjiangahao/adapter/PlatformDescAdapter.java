/*
 * Binds official-account entries to list rows that show a name, description, avatar and subscribe
 * indicator, with the indicator's text and colours chosen by the entry's subscription flag. Rows
 * are recycled through a holder kept under a keyed tag. A tap on the indicator is passed to an
 * optional SubscribeListener with the row's position and entry, and the caller carries out the
 * subscribe action.
 */
package com.drabetro.cloud.changjiangahao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlatformDescAdapter extends BaseListAdapter<PlatformDetailEntity> {
    private LayoutInflater inflater;
    private SubscribeListener listener;

    public PlatformDescAdapter(Context context, List<PlatformDetailEntity> items) {
        // setData from the base class stores the context and items that createView later reads.
        setData(context, items);
    }

    @Override
    protected View createView(final int position, View coverView, ViewGroup viewGroup) {
        // The inflater is built on first bind from the context stored by setData.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        PlatformDescHolder platformDescHolder;
        // The holder is keyed by the layout id. A recycled view with no holder under that key,
        // such as one tagged by other code, is dropped, and a fresh row is inflated.
        if (coverView == null || coverView.getTag(R.layout.pick_list_item) == null) {
            coverView = inflater.inflate(R.layout.pick_list_item, null);
            platformDescHolder = new PlatformDescHolder();
            platformDescHolder.title = (TextView) coverView.findViewById(R.id.platform_title);
            platformDescHolder.icon = (ImageView) coverView.findViewById(R.id.platform_icon);
            platformDescHolder.message = (TextView) coverView.findViewById(R.id.platform_msg);
            platformDescHolder.indicatorState = (TextView) coverView.findViewById(R.id.platform_indicator_state);
            coverView.setTag(R.layout.pick_list_item,platformDescHolder);
        } else {
            platformDescHolder = (PlatformDescHolder) coverView.getTag(R.layout.pick_list_item);
        }


        // A flag of 0 shows the subscribe prompt in red on the red drawable. Any other value, for
        // example 1, shows the alternative label in white on the gray drawable.
        if(items.get(position).getIssubscribed()==0){
            platformDescHolder.indicatorState.setText(context.getString(R.string.service_subscribe));
            platformDescHolder.indicatorState.setTextColor(Color.parseColor("#f24444"));
            platformDescHolder.indicatorState.setBackground(context.getResources().getDrawable(R.drawable.shape_red_bac_changjianghao));
        }else {
            platformDescHolder.indicatorState.setText(context.getString(R.string.changjianghao_service_subscribe));
            platformDescHolder.indicatorState.setTextColor(Color.parseColor("#ffffff"));
            platformDescHolder.indicatorState.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_gray_25));
        }

        platformDescHolder.title.setText(items.get(position).getAccountName());
        platformDescHolder.message.setText(items.get(position).getDesc());
        // The listener is re-attached on every bind so the captured position matches the entry now
        // in this row. With no listener set, taps do nothing.
        platformDescHolder.indicatorState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSubscribeClick(position, items.get(position));
                }
            }
        });
        // Only a non-null avatar URL is handed to ImageLoader.
        if (items.get(position).getAvatar() != null) {
            ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), platformDescHolder.icon, ImageOptionsUtils.getListOptions(16));
        }
        return coverView;
    }

    private class PlatformDescHolder {
        private TextView title;
        private ImageView icon;
        private TextView message;
        private TextView indicatorState;
    }

    public void setOnSubscribeListener(SubscribeListener listener) {
        this.listener = listener;
    }

    public interface SubscribeListener {
        void onSubscribeClick(int position, PlatformDetailEntity entity);
    }
}
