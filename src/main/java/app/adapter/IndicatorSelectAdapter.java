/*
 * Binds channel rows that show an icon on a colored panel, a name, an optional description, a new
 * badge and a subscribe-state button. In normal mode a click on the state area toggles the
 * entity's isuse between -1 and 0, redraws the button and posts an EBCategoryEntity on the
 * EventBus. In delete mode the click collapses the row with an animation, and once that ends the
 * entity is removed and a removal event is posted.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.EBCategoryEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.IndicatorItemListener;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndicatorSelectAdapter extends BaseListAdapter<MenuChildEntity> {

	/**
	 * Called when each collapse animation ends, so it must be set with setItemListener before a
	 * delete-mode row is clicked.
	 */
	private IndicatorItemListener itemListener;

	private boolean deleteMode = false;

	public IndicatorSelectAdapter(Context context, List<MenuChildEntity> data) {
		themeColor = ActivityUtils.getThemeColor(context);
		setData(context, data);
	}

	/**
	 * deleteMode 为 true 时，点击状态区域会移除该频道
	 *
	 * @param context
	 * @param data
	 * @param deleteMode
	 */
	public IndicatorSelectAdapter(Context context, List<MenuChildEntity> data,
                                  boolean deleteMode) {
		themeColor = ActivityUtils.getThemeColor(context);
		this.deleteMode = deleteMode;
		setData(context, data);
	}

	/**
	 * The color for the unsubscribed state, read from ActivityUtils by both constructors.
	 */
	private int themeColor;

	/**
	 * An isuse of -1 selects the theme color and the subscribe text. Any other value, such as 0,
	 * selects the grey color and the booked text. The chosen color is used for both the bordered
	 * background and the text.
	 */
	private void bindSubscribeState(TextView button, MenuChildEntity entity) {
		int color;
		if (entity.getIsuse() == -1) {
			color = themeColor;
		} else {
			color = context.getResources().getColor(R.color.color_9c9c9c);
		}
		button.setBackground(ShapeUtils
				.createRectangleGradientDrawableWithBorder(
						context.getResources().getDimensionPixelSize(
								com.zt.player.R.dimen.DIMEN_25DP),
						color,
						Color.WHITE,
						context.getResources().getDimensionPixelSize(
								com.zt.player.R.dimen.DIMEN_1DP)));
		String subscribe = entity.getIsuse() == -1 ? context
				.getString(R.string.subscribe) : context
				.getString(R.string.booked);
		button.setText(subscribe);
		button.setTextColor(color);
	}

	/**
	 * @Description:折叠收起的item
	 */
	private void collapseView(final View view,
			Animation.AnimationListener listener) {
		// The height is read once before the first frame, so every step shrinks from the same
		// start.
		final int initialHeight = view.getMeasuredHeight();

		Animation anim = new Animation() {

			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				// The height falls linearly with time: a 120-pixel row is 90 pixels at 0.25 and 60
				// at 0.5. On the final frame the view is hidden instead of being set to zero
				// height.
				if (interpolatedTime == 1) {
					view.setVisibility(View.GONE);
				} else {
					view.getLayoutParams().height = initialHeight
							- (int) (initialHeight * interpolatedTime);
					view.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		if (listener != null) {
			anim.setAnimationListener(listener);
		}
		anim.setDuration(300);
		view.startAnimation(anim);
	}

	/**
	 * The entity is looked up when the click happens, so the removal at the end of the animation
	 * removes that object rather than whatever then sits at the position.
	 */
	private void removeItem(final View child,final int position) {
		final MenuChildEntity entity = items.get(position);
		collapseView(child, new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				itemListener.onItemChanged(null);
				IndicatorViewHolder holder = (IndicatorViewHolder) child
						.getTag();
				// The collapsed view is left hidden with a shrunken height. Marking its holder
				// dirty makes createView inflate a fresh row instead of reusing this one.
				holder.dirty = true;
				items.remove(entity);
				entity.setIsuse(0);
				// The removed entity is posted with isuse reset to 0, and the event's second
				// argument is -1, unlike the 0 used by the toggle events.
				de.greenrobot.event.EventBus.getDefault()
						.post(new EBCategoryEntity(0, -1, null, entity));
			}
		});
	}

	@Override
	protected View createView(final int position, View convertView,
			ViewGroup parent) {
		final MenuChildEntity entity = items.get(position);
		final View v;
		if (convertView == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.adp_indicatorseclect, parent, false);
			createHolder(v);

		} else {
			IndicatorViewHolder holder = (IndicatorViewHolder) convertView
					.getTag();
			if (holder.dirty) {
				v = LayoutInflater.from(context).inflate(
						R.layout.adp_indicatorseclect, parent, false);
				createHolder(v);
			} else {
				v = convertView;
			}

		}
		final IndicatorViewHolder holder = (IndicatorViewHolder) v.getTag();
		long currentTime = System.currentTimeMillis();
		// created is in seconds, so it is scaled to milliseconds, and 604800000 ms is seven days.
		// A channel created three days ago gives a difference of 259200000, which is below the
		// limit, so the badge shows.
		if (currentTime - items.get(position).getCreated() * 1000L < 604800000L) {
			holder.newBadge.setVisibility(View.VISIBLE);
		} else {
			holder.newBadge.setVisibility(View.GONE);
		}
		bindSubscribeState(holder.stateText, entity);
		holder.titleText.setText(items.get(position).getName());
		if (!StringUtils.isEmpty(items.get(position).getDesc())) {
			holder.messageText.setVisibility(View.VISIBLE);
			holder.messageText.setText(items.get(position).getDesc());
		} else {
			holder.messageText.setVisibility(View.GONE);
		}

		// The listener is replaced on every bind and reads items at the position captured for this
		// bind.
		holder.stateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MenuChildEntity tempEntity = items.get(position);
				if (deleteMode) {
					removeItem(v,position);
				} else {
					// A value of -1 becomes 0 and posts an event with first argument 0. Any other
					// value becomes -1 and posts first argument 1. Only the button is redrawn; the
					// adapter is not notified.
					if (items.get(position).getIsuse() == -1) {
						tempEntity.setIsuse(0);
						bindSubscribeState(holder.stateText,tempEntity);
						de.greenrobot.event.EventBus.getDefault().post(
								new EBCategoryEntity(0, 0, null, tempEntity));
					} else {
						tempEntity.setIsuse(-1);
						bindSubscribeState(holder.stateText,tempEntity);
						de.greenrobot.event.EventBus.getDefault().post(
								new EBCategoryEntity(1, 0, null, tempEntity));
					}
					items.set(position, tempEntity);
				}
			}

		});
		if (items.get(position).getIcon() != null) {
			ImageLoader.getInstance().displayImage(items.get(position).getIcon(),
					holder.iconView,
					ImageOptionsUtils.getListOptions(7));
		}

		// The panel behind the icon is tinted from the entity's iconcolor.
		holder.indicatorLayout.setBackgroundDrawable(ActivityUtils
				.getMenuColorBg(context, items.get(position).getIconcolor()));
		return v;
	}

	public void addItem(MenuChildEntity item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the contents through the base class's clear and addAll.
	 */
	public void setItems(List<MenuChildEntity> newitems) {
		clear();
		addAll(newitems);
	}

	/**
	 * Removes entries whose menuid matches the given entity's, then refreshes the list once.
	 */
	public void removeByMenuId(MenuChildEntity entity) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getMenuid() == entity.getMenuid()) {
				items.remove(items.get(i));
			}
		}
		notifyDataSetChanged();
	}

	private class IndicatorViewHolder {
		private TextView titleText, messageText, stateText,newBadge;
		private ImageView iconView;
		private RelativeLayout indicatorLayout,stateLayout;
		/**
		 * Set by removeItem after the row has collapsed; createHolder always starts it as false.
		 */
		private boolean dirty;
	}

	private void createHolder(View v) {
		IndicatorViewHolder holder = new IndicatorViewHolder();
		holder.titleText = ((TextView) v.findViewById(R.id.tv_indicortitle));
		holder.iconView = ((ImageView) v.findViewById(R.id.iv_indicoricon));
		holder.messageText = ((TextView) v.findViewById(R.id.tv_indicormsg));
		holder.stateText = ((TextView) v.findViewById(R.id.tv_indicorstate));
		holder.indicatorLayout = ((RelativeLayout) v
				.findViewById(R.id.rl_test_indicator));
		holder.stateLayout = ((RelativeLayout) v
				.findViewById(R.id.rl_indicator_state));
		holder.newBadge = ((TextView) v
				.findViewById(R.id.tv_indicator_new));
		holder.dirty = false;
		v.setTag(holder);
	}

	public void setItemListener(IndicatorItemListener itemListener) {
		this.itemListener = itemListener;
	}

}
