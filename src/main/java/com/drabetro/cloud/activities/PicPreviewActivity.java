package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pictures shown full screen, swiped one by one: "photoList" (urls or local paths), starting at "index".
 * Opened from a form ("isFromNewsBrokeEdit", with its "mediaList"), a picture can be taken out; the form
 * gets back the pictures left ("selectPhotos") and its media ("mediaList").
 */
public class PicPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> photos;
    private ArrayList<BrokeMediaIndex> mediaList;
    private boolean editable;
    private int index;
    private ViewPager viewPager;
    private TextView countView;
    private PhotoPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        photos = intent.getStringArrayListExtra("photoList");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        index = intent.getIntExtra("index", 0);
        editable = intent.getBooleanExtra("isFromNewsBrokeEdit", false);
        mediaList = (ArrayList<BrokeMediaIndex>) intent.getSerializableExtra("mediaList");
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.preview_pager);
        countView = (TextView) findView(R.id.preview_count);
        View deleteView = findView(R.id.preview_delete);
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(this);
        findView(R.id.preview_back).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        if (index >= 0 && index < photos.size()) {
            viewPager.setCurrentItem(index);
        }
        updateCount();
    }

    private void updateCount() {
        int current = photos.isEmpty() ? 0 : viewPager.getCurrentItem() + 1;
        countView.setText(current + "/" + photos.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_back) {
            close();
        } else if (id == R.id.preview_delete) {
            deleteCurrent();
        }
    }

    /** Takes the picture shown out (and its entry of the form's media); closes when none is left. */
    private void deleteCurrent() {
        if (photos.isEmpty()) {
            return;
        }
        int position = viewPager.getCurrentItem();
        String path = photos.remove(position);
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (TextUtils.equals(mediaList.get(i).getPath(), path)) {
                    mediaList.remove(i);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (photos.isEmpty()) {
            close();
            return;
        }
        updateCount();
    }

    private void close() {
        if (editable) {
            Intent data = new Intent();
            data.putStringArrayListExtra("selectPhotos", photos);
            data.putExtra("mediaList", mediaList);
            setResult(RESULT_OK, data);
        }
        finishActi(this, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = photos.get(position);
            String uri = path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file://")
                    ? path : "file://" + path;
            ImageLoader.getInstance().displayImage(uri, imageView, ImageOptionsUtils.getBigSizeImageOptions());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
