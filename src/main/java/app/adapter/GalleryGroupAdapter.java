/*
 * Builds one list row per gallery group, showing its cover image, a next-arrow icon and a title
 * with the group's name and image count. Rows are reused through a holder kept in the view's tag.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GalleryGroupAdapter extends BaseListAdapter<PicGalleryActivity.GalleryGroup> {
	/**
	 * List display options shared by every row, created once per adapter.
	 */
	private DisplayImageOptions displayOptions = ImageOptionsUtils.getListOptions(1);

	@SuppressLint("InflateParams")
	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		GalleryGroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adp_gallerygroup, null);
			holder = new GalleryGroupViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.item_gallerygroup_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_gallerygroup_title);
			holder.iconView = (TextView) convertView.findViewById(R.id.item_gallerygroup_icon);
			convertView.setTag(holder);
		} else {
			holder = (GalleryGroupViewHolder) convertView.getTag();
		}
		BgTool.setTextBgIcon(context, holder.iconView, R.string.txicon_next_dark, com.zt.player.R.color.color_999999);
		ImageLoaderHelper.displayImageWithContext(context, "file://" + items.get(position).getCoverPath(), holder.imageView, R.drawable.loading_more_default_bg,
				displayOptions);
		// The title joins the name, the left string, the image count and the right string; a group
		// named Camera with 12 images gives Camera, then the left string, then 12, then the right
		// string.
		holder.titleView.setText(items.get(position).getName() + context.getString(R.string.gallery_submit_left) + items.get(position).getImages().size()
				+ context.getString(R.string.gallery_submit_right));

		return convertView;
	}

	private class GalleryGroupViewHolder {
		private ImageView imageView;
		private TextView iconView;
		private TextView titleView;
	}
}
