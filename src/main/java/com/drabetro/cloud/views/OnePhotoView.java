/*
 * Shows one module image in a banner as wide as the screen and a third as tall, and bindData only
 * loads the item's icon URL into it through the shared image loader.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OnePhotoView extends LinearLayout{

    public OnePhotoView(Context context) {
        this(context, null);
    }

    private ImageView thumbView;

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_news_one_photo_style, this);
        thumbView = findViewById(R.id.thumb);
        // Edits the inflated view's params in place while still in the constructor, before any
        // layout pass reads them, so a 1080-pixel-wide screen gives a 1080 by 360 image.
        ViewGroup.LayoutParams params = thumbView.getLayoutParams();
        int width = DeviceUtils2.getScreenWidth(context);
        int height = width / 3;
        params.width = width;
        params.height = height;
    }

    public void bindData(NewItem item) {
        ImageLoader.getInstance().displayImage(item.getIcon(), thumbView, ImageOptionsUtils.getListOptions(1));
    }

    public OnePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
