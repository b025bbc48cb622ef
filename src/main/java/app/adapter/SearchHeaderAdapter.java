/*
 * Shows platform accounts as a horizontal row of avatars with names, one holder per item.
 * onCreateViewHolder inflates the item layout and hands it the stored click listener, and
 * onBindViewHolder fills the avatar and name from the item at that position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;

public class SearchHeaderAdapter extends BaseRecyclerAdapter<PlatformDetailEntity> {

	private ItemClickListener itemClickListener;


	@Override
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		// Only holders created after this call receive the listener, because it is passed to each
		// holder when it is built.
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(ClickViewHolder holder, int position) {
		SearchHeaderViewHolder viewHolder = (SearchHeaderViewHolder) holder;
		viewHolder.bind(items.get(position));
	}

	@Override
	public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_search_header, parent, false);
		return new SearchHeaderViewHolder(view, itemClickListener);
	}

	private class SearchHeaderViewHolder extends ClickViewHolder {

		private final ImageView avatarView;
		private final TextView nameText;

		public SearchHeaderViewHolder(View itemView, ItemClickListener itemClickListener) {
			super(itemView, itemClickListener);
			avatarView = itemView.findViewById(R.id.iv_avatar);
			nameText = itemView.findViewById(R.id.tv_name);
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Five items fit across the screen after the margin: with a 1080px screen and a 66px
			// margin each item is (1080 − 66) / 5 = 202px wide.
			layoutParams.width = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_22DP)) / 5;
			itemView.setLayoutParams(layoutParams);
		}

		public void bind(PlatformDetailEntity detailEntity) {
			nameText.setText(detailEntity.getAccountName());
			ImageLoaderHelper.displayImage(detailEntity.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
		}
	}
}
