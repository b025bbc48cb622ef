/*
 * Lists indicator categories as single-title rows, drawing the selected category in the theme
 * colour on a white background and every other one in grey on a transparent background. Rows are
 * recycled through a tag-stored holder, and context and items come from BaseListAdapter after
 * setData.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.IndicatorEntity.Indicator;

import java.util.List;

/**
 * 指标分类
 */
public class IndicatorAdapter extends BaseListAdapter<Indicator> {
	private int themeColor;

	public IndicatorAdapter(Context context, List<Indicator> items) {
		super();
		// The theme colour is read once here, before setData, and reused for every selected row.
		this.themeColor = ActivityUtils.getThemeColor(context);
		setData(context, items);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		IndicatorViewHolder holder;
		// A new row is inflated only when there is no recycled view; otherwise the holder stored
		// in the tag is reused.
		if (convertView == null) {
			holder = new IndicatorViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adp_indicatortype, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_type_title);
			convertView.setTag(holder);
		} else {
			holder = (IndicatorViewHolder) convertView.getTag();
		}

		// Both branches set the text colour and the background, so a recycled row never keeps the
		// highlight of the item it showed before.
		if (items.get(position).isSelected()) {
			holder.titleView.setTextColor(themeColor);
			convertView.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_9c9c9c));
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		holder.titleView.setText(items.get(position).getName());
		return convertView;
	}

	private class IndicatorViewHolder {
		private TextView titleView;
	}
}
