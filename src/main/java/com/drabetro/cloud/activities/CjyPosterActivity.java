/*
 * Shows a news item's share image as a poster and lets the user save it to the gallery or pass it
 * to the share dialog. initData reads the NewsDetailEntity from the "entity" intent extra.
 * afterViewInit and both actions then read its share image URL, so they depend on initData having
 * stored it first. Saving runs off the main thread: SaveBitmapTask takes the file that
 * ImageLoader's disk cache holds for that URL, decodes it and hands the bitmap to the gallery
 * helper.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.comment.ShareHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.views.TitleView;
import com.cmstopcloud.librarys.utils.ImageLoaderUtil;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 分享海报页面
 */
public class CjyPosterActivity extends BaseActivity {
    private ImageView posterView;
    private NewsDetailEntity newsDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_cjy_poster_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null)
            newsDetail = (NewsDetailEntity) intent.getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.share_poster_title);
        posterView = (ImageView) findView(R.id.poster_image);
        findView(R.id.save_layout).setOnClickListener(this);
        findView(R.id.share_layout).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        ImageLoader.getInstance().displayImage(newsDetail.getShare_image(), posterView);
    }

    private void saveImage() {
        new SaveBitmapTask(this, newsDetail.getShare_image()).execute();
    }

    /**
     * Static and holding only the application context, so a running task keeps no reference to the
     * activity after it closes.
     */
    static class SaveBitmapTask extends AsyncTask {
        private Context context;
        private String imageUrl;

        public SaveBitmapTask(Context context, String imageUrl) {
            this.context = context.getApplicationContext();
            this.imageUrl = imageUrl;
        }

        @Override
        protected Void doInBackground(Object[] objects) {
            // Looks the URL up in the disk cache only, so a file is found only once the poster
            // image has been cached, for example by the display in afterViewInit.
            File file = ImageLoader.getInstance().getDiskCache().get(imageUrl);
            if (file != null && file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                ImageLoaderUtil.saveBitmapToGallery(context, bitmap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            ToastUtils.show(context, R.string.save_success);
        }
    }

    private void shareImage() {
        // A fresh entity carries only the fields set here, so the dialog gets the poster image and
        // not the rest of the news detail.
        NewsDetailEntity shareEntity = new NewsDetailEntity();
        shareEntity.appId = -15;
        shareEntity.setShareType(2);
        shareEntity.setShare_image(newsDetail.getShare_image());
        ShareHelper.showBottomShareDialog(this, shareEntity, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_layout:
                saveImage();
                break;
            case R.id.share_layout:
                shareImage();
                break;

        }
    }
}
