package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PlatformAdapter extends BaseListAdapter<PlatformDetailEntity> {

    public PlatformAdapter(Context context, List<PlatformDetailEntity> items) {
        super();
        setData(context, items);
    }

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		PlatformViewHolder viewHolder;
		if (convertView == null || convertView.getTag(R.layout.platform_subscribe_item) == null) {
			convertView = View.inflate(context, R.layout.platform_subscribe_item, null);
			viewHolder = new PlatformViewHolder(convertView);
			convertView.setTag(R.layout.platform_subscribe_item, viewHolder);
		} else {
			viewHolder = (PlatformViewHolder) convertView.getTag(R.layout.platform_subscribe_item);
		}
		viewHolder.imageView.setImageResource(R.drawable.loading_default_bg);
		if (items.get(position).getIsblack()==1) {
			viewHolder.imageView.setImageResource(R.drawable.black_platform);
		}else {
			ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), viewHolder.imageView, ImageOptionsUtils.getListOptions(16));
		}
		viewHolder.titleText.setText(items.get(position).getAccountName());
		viewHolder.timeText.setText(items.get(position).getContentTime());
		viewHolder.abstractText.setText(items.get(position).getContentTitle());
		if (items.get(position).getDotnum()==0) {
			viewHolder.countText.setVisibility(View.GONE);
		}else {
			viewHolder.countText.setVisibility(View.VISIBLE);
		}
		if (items.get(position).getDotnum()>99) {
			viewHolder.countText.setText("···");
		}else {
			viewHolder.countText.setText(items.get(position).getDotnum()+"");
		}
        return convertView;
    }
	
	class PlatformViewHolder {
		ImageView imageView;
		TextView titleText,timeText,abstractText,countText;
		
		public PlatformViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.platform_img);
			titleText = (TextView) view.findViewById(R.id.platform_news_title);
			timeText = (TextView) view.findViewById(R.id.tv_time);
			abstractText = (TextView) view.findViewById(R.id.tv_abstract);
			countText = (TextView) view.findViewById(R.id.tv_news_sum);
		}
	}
}
