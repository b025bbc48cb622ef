package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POADetailEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class PlatformSubscribeAdapter extends BaseListAdapter<POADetailEntity> {
    public PlatformSubscribeAdapter(Context context, List<POADetailEntity> datas) {
        setData(context, datas);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        PlatformViewHolder holder;
        if (convertView != null && convertView.getTag(R.layout.platform_subscribe_item) != null) {
            holder = (PlatformViewHolder) convertView.getTag(R.layout.platform_subscribe_item);
        } else {
            convertView = View.inflate(context, R.layout.platform_subscribe_item, null);
            holder = new PlatformViewHolder(convertView);
            convertView.setTag(R.layout.platform_subscribe_item, holder);
        }

        holder.avatarImage.setImageResource(R.drawable.loading_default_bg);
        if (items.get(position).getIsblack() == 1) {
            holder.avatarImage.setImageResource(R.drawable.black_platform);
        } else {
            ImageLoaderHelper.displayImage(items.get(position).getAvatar(), holder.avatarImage,
                    ImageOptionsUtils.getListOptions(16));
        }
        holder.titleText.setText(items.get(position).getAccountName());
        holder.timeText.setText(items.get(position).getContentTime());
        holder.abstractText.setText(items.get(position).getContentTitle());

        if (items.get(position).getDotnum() == 0) {
            holder.newsCountText.setVisibility(View.GONE);
        } else {
            holder.newsCountText.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getDotnum() > 99) {
            holder.newsCountText.setText("···");
        } else {
            holder.newsCountText.setText(items.get(position).getDotnum() + "");
        }
        return convertView;
    }

    class PlatformViewHolder {
        ImageView avatarImage;
        TextView titleText;
        TextView timeText;
        TextView abstractText;
        TextView newsCountText;

        public PlatformViewHolder(View view) {
            avatarImage = (ImageView) view.findViewById(R.id.platform_img);
            titleText = (TextView) view.findViewById(R.id.platform_news_title);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            abstractText = (TextView) view.findViewById(R.id.tv_abstract);
            newsCountText = (TextView) view.findViewById(R.id.tv_news_sum);
        }
    }
}
