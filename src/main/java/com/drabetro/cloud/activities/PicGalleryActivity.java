package com.drabetro.cloud.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.GalleryGroupAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.fragments.PictureSelectFragment;
import com.cmstopcloud.librarys.utils.BgTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The image picker: the phone's pictures by album, picked up to "selectedCount"; returns "selectPhotos" and "mediaList". */
public class PicGalleryActivity extends BaseActivity implements PictureSelectFragment.OnPictureSelectListener, AdapterView.OnItemClickListener {
    private final List<GalleryGroup> groups = new ArrayList<>();
    private ArrayList<String> selectedPaths;
    private ArrayList<BrokeMediaIndex> mediaList;
    private int maxCount;
    private GalleryGroup currentGroup;
    private ListView groupListView;
    private TextView titleView;
    private TextView submitView;
    private GalleryGroupAdapter groupAdapter;
    private PictureSelectFragment pictureFragment;

    public static class GalleryGroup {
        private final String name;
        private String coverPath;
        private final List<String> images = new ArrayList<>();

        GalleryGroup(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public List<String> getImages() {
            return images;
        }

        void add(String path) {
            if (coverPath == null) {
                coverPath = path;
            }
            images.add(path);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_gallery;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<String> imageUrls = intent.getStringArrayListExtra("imageUrls");
        selectedPaths = imageUrls == null ? new ArrayList<String>() : new ArrayList<>(imageUrls);
        maxCount = intent.getIntExtra("selectedCount", 9);
        mediaList = (ArrayList<BrokeMediaIndex>) intent.getSerializableExtra("mediaList");
    }

    @Override
    protected void initView() {
        TextView backView = findView(R.id.pic_gallery_back);
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48, R.color.color_666666);
        backView.setOnClickListener(this);
        titleView = findView(R.id.pic_gallery_title);
        titleView.setOnClickListener(this);
        submitView = findView(R.id.pic_gallery_submit);
        submitView.setOnClickListener(this);
        groupListView = findView(R.id.pic_gallery_groups);
        groupAdapter = new GalleryGroupAdapter();
        groupListView.setAdapter(groupAdapter);
        groupListView.setOnItemClickListener(this);
        pictureFragment = new PictureSelectFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.pic_gallery_pictures, pictureFragment).commit();
    }

    @Override
    protected void afterViewInit() {
        loadGroups();
        groupAdapter.setData(this, groups);
        if (!groups.isEmpty()) {
            showGroup(groups.get(0));
        }
        updateSubmit();
    }

    private void loadGroups() {
        GalleryGroup all = new GalleryGroup(getString(R.string.pic_gallery_all));
        Map<String, GalleryGroup> albums = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                String album = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                all.add(path);
                GalleryGroup group = albums.get(album);
                if (group == null) {
                    group = new GalleryGroup(album);
                    albums.put(album, group);
                }
                group.add(path);
            }
            cursor.close();
        }
        groups.add(all);
        groups.addAll(albums.values());
    }

    private void showGroup(GalleryGroup group) {
        currentGroup = group;
        titleView.setText(group.getName());
        groupListView.setVisibility(View.GONE);
        pictureFragment.setData(this, group.getImages(), selectedPaths, this);
    }

    private void updateSubmit() {
        submitView.setText(getString(R.string.pic_gallery_submit, selectedPaths.size(), maxCount));
    }

    @Override
    public void onPictureSelect(int position) {
        String path = currentGroup.getImages().get(position);
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.pic_gallery_max, maxCount), Toast.LENGTH_SHORT).show();
        } else {
            selectedPaths.add(path);
        }
        updateSubmit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showGroup(groups.get(position));
    }

    private void submit() {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        for (Iterator<BrokeMediaIndex> it = mediaList.iterator(); it.hasNext(); ) {
            BrokeMediaIndex media = it.next();
            if (media.getType() == 2 && !selectedPaths.contains(media.getPath())) {
                it.remove();
            }
        }
        for (String path : selectedPaths) {
            BrokeMediaIndex media = new BrokeMediaIndex(2, path);
            if (!mediaList.contains(media)) {
                mediaList.add(media);
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("selectPhotos", selectedPaths);
        data.putExtra("mediaList", mediaList);
        setResult(RESULT_OK, data);
        finishActi(this, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pic_gallery_back) {
            finishActi(this, 1);
        } else if (id == R.id.pic_gallery_title) {
            groupListView.setVisibility(groupListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.pic_gallery_submit) {
            submit();
        }
    }
}
