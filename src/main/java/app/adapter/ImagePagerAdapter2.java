/*
 * Pages through a list of image locations, one zoomable PhotoView per page. instantiateItem
 * creates a view showing a placeholder, starts the load through ImageLoaderHelper with
 * imageOptions, adds the view to the container and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. setImages swaps the
 * list, and because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ImagePagerAdapter2 extends androidx.viewpager.widget.PagerAdapter {
	private List<String> images;

	public ImagePagerAdapter2(List<String> list) {
		this.images = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the PhotoView that instantiateItem returned, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager recreate and reload all pages after
		// setImages, instead of keeping stale images.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setImageResource(R.drawable.loading_top_default_bg);
		if (images.get(position).startsWith("http://") || images.get(position).startsWith("https://") || images.get(position).startsWith("www.")) {
			ImageLoaderHelper.displayImageWithContext(container.getContext(), images.get(position), photoView, R.drawable.loading_more_default_bg, imageOptions);
		}else {
			ImageLoaderHelper.displayImageWithContext(container.getContext(), "file://"+images.get(position), photoView, R.drawable.loading_more_default_bg,imageOptions);
		}

		// The page fills the container in both directions.
		container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setImages(List<String> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	/**
	 * This field initializer runs during construction, so the options exist before any page is
	 * created. The image keeps its original size, is cached in memory and on disk, uses RGB_565
	 * (two bytes per pixel), and starts loading after 100 ms.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_big_default_bg)
			.showImageForEmptyUri(R.drawable.loading_big_default_bg)
			.showImageOnFail(R.drawable.loadfail_big_default_bg)
			.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
			.imageScaleType(ImageScaleType.NONE)
			.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
			.considerExifParams(true).resetViewBeforeLoading(false)
			.displayer(new SimpleBitmapDisplayer()).build();

}
