package com.drabetro.cloud.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.adapter.PictureListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;

import java.util.List;

/** The picture grid of one album in the image picker (PicGalleryActivity): a picture's mark selects or unselects it. */
public class PictureSelectFragment extends BaseFragment {
    private final PictureListAdapter adapter = new PictureListAdapter();

    public interface OnPictureSelectListener {
        void onPictureSelect(int position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_select;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View view) {
        GridView gridView = findView(R.id.picture_grid);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
    }

    public void setData(Context context, List<String> paths, List<String> selectedPaths, OnPictureSelectListener listener) {
        adapter.setData(context, paths, selectedPaths, listener);
    }
}
