/*
 * Shows a news poster image full screen, with a grid of share targets below it. initData reads the
 * news entity from the launching intent. initView binds the views and listeners. afterViewInit,
 * which needs both, styles the share panel, fills the grid and loads the poster from the entity's
 * share image URL. Tapping a grid item either hands the entity to ShareHelper with a code picked
 * from the item's type, or saves the same image to the gallery on a worker thread.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.adapter.ShareModuleAdapter;
import app.comment.ShareHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ShareModuleEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PosterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView closeButton;
    private ImageView posterImage;
    private RelativeLayout shareLayout;
    private GridView shareGridView;
    private ShareModuleAdapter shareAdapter;
    private NewsDetailEntity newsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_generate_poster_action;
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        // The launching intent must carry a NewsDetailEntity under the "entity" key. Its share
        // type is set to 2 here, before any share call reads the entity.
        newsEntity = (NewsDetailEntity)intent.getSerializableExtra("entity");
        newsEntity.setShareType(2);
    }

    @Override
    protected void initView() {
        closeButton = (ImageView)findView(R.id.poster_close);
        posterImage = (ImageView)findView(R.id.poster_image);
        shareLayout = (RelativeLayout)findView(R.id.poster_share_layout);
        shareGridView = (GridView)findView(R.id.poster_share_gridview);
        closeButton.setOnClickListener(this);
        shareGridView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // In the radius array below, the first four of the eight values get this 4dp radius and
        // the last four stay zero, so only those corners of the white panel are rounded.
        int corner = activity.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_4DP);
        shareLayout.setBackground(ShapeUtils.createRectangleGradientDrawable(new float[] {corner, corner, corner, corner, 0, 0, 0, 0}, Color.WHITE));
        shareAdapter = new ShareModuleAdapter(activity);
        shareGridView.setAdapter(shareAdapter);
        String imageUrl = newsEntity.getShare_image();
        ImageLoaderHelper.displayImage(imageUrl, posterImage, ImageOptionsUtils.getOptions(R.drawable.loading_default_bg));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.poster_close) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareModuleEntity shareEntity = (ShareModuleEntity)shareAdapter.getItem(position);
        // Types 1, 2 and 3 each pass a different platform code to ShareHelper, and type 9 saves
        // the poster. Any other type falls through the switch and does nothing.
        switch (shareEntity.type) {
            case 1:
                ShareHelper.shareToPlatform(activity, newsEntity, 3);
                break;
            case 2:
                ShareHelper.shareToPlatform(activity, newsEntity, 5);
                break;
            case 3:
                ShareHelper.shareToPlatform(activity, newsEntity, 1);
                break;
            case 9:
                saveImage();
                break;
        }
    }

    private void saveImage() {
        // loadImageSync blocks while it fetches and decodes the image, so it runs on a new thread
        // rather than the main thread. The bitmap is sized to the screen's width and height and
        // uses the poster display options.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(newsEntity.getShare_image(), new ImageSize(DeviceUtils2.getScreenWidth(activity), DeviceUtils2.getScreenHeight(activity)), ImageOptionsUtils.getPosterOptions());
                // A null bitmap means the load failed. Both outcomes post their toast back through
                // runOnUiThread, because toasts must be shown from the UI thread, not from this
                // worker thread.
                if(bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(activity, R.string.save_fail);
                        }
                    });
                } else {
                    ImageLoaderUtil.saveBitmapToGallery(activity, bitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(activity, R.string.save_success);
                        }
                    });
                }
            }
        }).start();
    }
}
