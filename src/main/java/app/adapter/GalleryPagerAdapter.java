/*
 * Builds one ViewPager page per GalleryImages entry. An entry with no recommendation list becomes
 * a zoomable PhotoView loaded through ImageLoader, and a tap on it is passed to the hosting detail
 * activity. An entry that carries recommended images becomes an inflated CommendPicsView with a
 * back button that closes the activity. Each page view is itself the key object, so identity
 * comparison and direct removal manage the pages. setData swaps the list, and POSITION_NONE makes
 * ViewPager rebuild every page afterwards.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.GalleryDeailEntity.GalleryImages;
import com.drabetro.cloud.views.CommendPicsView;
import com.cmstopcloud.librarys.photoview.PhotoView;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片详情
 */
@SuppressLint("InflateParams")
public class GalleryPagerAdapter extends PagerAdapter {
	private List<GalleryImages> photoList;
	private Activity activity;
	/**
	 * Set only by the three-argument constructor; it stays null with the two-argument one and is
	 * passed to the recommendation page as is.
	 */
	private String subtitle;

	public GalleryPagerAdapter(List<GalleryImages> photoList, Activity activity) {
		this.photoList = photoList;
		this.activity = activity;
	}
	
	public GalleryPagerAdapter(List<GalleryImages> photoList, Activity activity, String subtitle) {
		this.photoList = photoList;
		this.activity = activity;
		this.subtitle = subtitle;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photoList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as stale makes ViewPager destroy and re-instantiate all pages after
		// notifyDataSetChanged, instead of reusing pages built from the old list.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself, so a reference comparison is enough to
		// match view and key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Only a null recommendation list selects the photo page; a non-null list, even an empty
		// one, selects the recommendation page.
		if (photoList.get(position).getCommendsImgs() == null) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.getInstance().displayImage(photoList.get(position).getImage(), photoView,
					ImageOptionsUtils.getBigSizeImageOptions());
			container.addView(photoView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnPhotoTapListener(new com.cmstopcloud.librarys.photoview.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View view, float x, float y) {
					// Precondition: the host must be DetailPicItemActivity or
					// DetailPicItemFiveActivity, because every other type reaches the cast in the
					// else branch.
					if (activity instanceof DetailPicItemActivity)
						((DetailPicItemActivity) activity).onPhotoTap();
					else
						((DetailPicItemFiveActivity) activity).onPhotoTap();
				}
			});
			return photoView;
		} else {
			CommendPicsView recommendView = (CommendPicsView) LayoutInflater.from(activity).inflate(
					R.layout.view_commendspics, null);
			TextView backView = (TextView) recommendView.findViewById(R.id.commendspics_back);
			// Template 5 and above get a white back icon, and lower templates get a grey one; for
			// example, template 4 takes the grey branch.
			if (TemplateManager.getTemplates(activity) >= 5) {
				BgTool.setTextColorAndIcon(activity, backView, R.string.text_icon_back, R.color.color_ffffff, true);
			} else {
				BgTool.setTextBgIcon(activity, backView, R.string.txicon_top_back_48, R.color.color_666666);
			}
			backView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					activity.finish();
					AnimationUtil.setActivityAnimation(activity, 1);
				}
			});
			container.addView(recommendView, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// Binding happens after the view is attached to the pager container.
			recommendView.bindData(photoList.get(position).getCommendsImgs(), activity, subtitle);
			return recommendView;
		}
	}
	
	public void setData(List<GalleryImages> photoList) {
		// The list reference is stored, not copied, and getCount reads it from then on.
		this.photoList = photoList;
		notifyDataSetChanged();
	}
}
