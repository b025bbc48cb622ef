/*
 * Builds the header of a special-topic list: a top area (a one-third-height image, a slide view,
 * or an auto-playing video sized 16:9), a title, a summary, an optional grid of category tabs and
 * a detail bottom bar. The constructor inflates the layout and attaches the bottom bar. bind()
 * must run before most other public methods, because it stores the list entity and the slide view
 * that the top-area update, the category helpers and the lifecycle calls read. The host forwards
 * onPause, onResume and onDestroy so the video and bottom bar follow the screen, and it drives the
 * category grid through setCategoryList, selectCategory and setGridViewHeight.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.adapter.CategoryTabAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.listener.OnSingleTouchListener;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialHeaderView extends FrameLayout {

    protected RelativeLayout topContainer;
    protected ImageView topImage;
    private TextView titleView;
    protected LinearLayout categoryLayout;
    protected GridView categoryGrid;
    private CategoryTabAdapter categoryAdapter;
    private DetailIjkVideoView videoView;
    private OldNewsDetailBottomView bottomView;
    protected TextView summaryView;
    private BaseSlideNewsView slideView;
    /**
     * Starts empty, so the first non-empty stream always counts as new and builds a player; after
     * that the player is rebuilt only when the stream changes.
     */
    private String currentStreamUrl = "";
    private SlideNewsEntity slideNewsEntity;
    private SpecialItemListEntity listEntity;
    private NewItem newItem;

    public interface Callback {

        BaseSlideNewsView getSlideView();

        void onSingleTouch(int position);

        void onCategoryClick(int position);
    }

    public SpecialHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.special_listview_header, this);
        topContainer = findViewById(com.cj.yun.yunyang.R.id.top_content);
        topImage = findViewById(com.cj.yun.yunyang.R.id.top_imageview);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The image is a third of the screen width tall, e.g. 1080 px wide gives 360 px.
        lp.height = DeviceUtils2.getScreenWidth(context) / 3;
        topImage.setLayoutParams(lp);
        titleView = findViewById(com.cj.yun.yunyang.R.id.special_title);
        summaryView = findViewById(com.cj.yun.yunyang.R.id.top_summary);
        // Gives the summary a rounded rectangle background with a 4dp radius.
        summaryView.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimension(R.dimen.DIMEN_4DP), ContextCompat.getColor(context, com.cj.yun.yunyang.R.color.color_fafafa)));
        categoryLayout = findViewById(com.cj.yun.yunyang.R.id.category_layout);
        categoryGrid = findViewById(com.cj.yun.yunyang.R.id.category_gridview);
        // A transparent selector hides the grid's default press highlight, leaving selection to
        // the adapter.
        categoryGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        categoryAdapter = new CategoryTabAdapter(context);
        categoryGrid.setAdapter(categoryAdapter);
        // Runs last because it adds the bar to the first child of the layout inflated above.
        initBottomView();
    }

    /**
     * Packs the header's own fields into a detail entity and gives it to the bottom bar, together
     * with the current item and the hosting window's decor view. The context must be an Activity,
     * or the cast fails.
     */
    private void showDetail(String contentid, String title, String shareUrl,
                            String summary, String thumb) {
        NewsDetailEntity entity = new NewsDetailEntity();
        entity.setTitle(title);
        entity.setContentid(contentid);
        entity.setShare_url(shareUrl);
        entity.setSummary(summary);
        // The thumbnail serves as both share image and thumb.
        entity.setShare_image(thumb);
        entity.setThumb(thumb);
        bottomView.setNewItem(newItem);
        bottomView.bindDetail(null, entity, ((Activity) getContext()).getWindow().getDecorView());
        bottomView.prepare();
    }

    /**
     * Maps each tag entry to its tag string, keeping order; the grid shows these strings.
     */
    private List<String> extractTags(List<SpecialItemListEntity.TagListEntity> tagList) {
        List<String> tags = new ArrayList<>();
        for (SpecialItemListEntity.TagListEntity entity : tagList) {
            tags.add(entity.getTag());
        }
        return tags;
    }

    private void initBottomView() {
        bottomView = new OldNewsDetailBottomView(getContext());
        ((LinearLayout) getChildAt(0)).addView(bottomView);
        bottomView.bindItem(newItem);
        bottomView.prepare();
    }

    /**
     * Shows or hides the header based on the top area, then fills it by top type: 1 shows a single
     * image, 2 puts the slide view into the container, 3 plays a stream. Any other type changes
     * neither the image nor the container. It reads slideView, so bind() must set that first.
     */
    private void updateTopArea() {
        System.currentTimeMillis();
        SpecialItemListEntity.Toparea toparea = listEntity.getToparea();
        if (toparea == null) {
            // With no top area the whole header is hidden, title and summary included.
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(listEntity.getTitle())) {
            titleView.setText(listEntity.getTitle());
        } else {
            titleView.setVisibility(GONE);
        }
        switch (toparea.getToptype()) {
            case 1: {
                topImage.setVisibility(VISIBLE);
                topContainer.setVisibility(GONE);
                ImageLoader.getInstance().displayImage(toparea.getThumb(), topImage, ImageOptionsUtils.getListOptions(3));
            }
            break;
            case 2: {
                // Clears whatever the container held before, such as a player, so only the slide
                // view remains.
                topContainer.removeAllViews();
                topContainer.addView(slideView);
                topContainer.setVisibility(VISIBLE);
                topImage.setVisibility(GONE);
                // The slide view is fed a fresh entity built from the list's query time and the
                // top area's thumbnails and total; getSlideNewsEntity() returns it.
                slideNewsEntity = new SlideNewsEntity();
                slideNewsEntity.setQtime(listEntity.getQtime());
                slideNewsEntity.setLists(toparea.getThumbs());
                slideNewsEntity.setTotal(toparea.getThumbstotal());
                slideView.bindSlideNews(slideNewsEntity);

            }
            break;
            case 3:
                // Binding the same stream again leaves the running player alone, so re-binding
                // does not restart playback.
                if (!currentStreamUrl.equals(toparea.getStream())) {
                    currentStreamUrl = toparea.getStream();
                    topContainer.removeAllViews();
                    if (videoView != null) {
                        // The old player is torn down before a new one replaces it.
                        videoView.onDestroy(true);
                    }
                    videoView = new DetailIjkVideoView(getContext());
                    videoView.findView(videoView.getFullScreenBtnId()).setVisibility(GONE);
                    videoView.findView(videoView.getTopLayoutId()).setBackgroundColor(Color.TRANSPARENT);
                    videoView.setVideoPath(currentStreamUrl);
                    int screenWidth = DeviceUtils2.getScreenWidth(getContext());
                    // 16:9 height with integer division, e.g. width 1080 gives 1080*9/16 = 607.
                    int height = screenWidth * 9 / 16;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
                    topContainer.setVisibility(VISIBLE);
                    topContainer.addView(videoView, params);
                    // Starts playback at once after the player is added.
                    videoView.handleStartBtnClick();
                }
                break;
        }
    }

    /**
     * Stores the entity and item, sets summary and category visibility, wires the callback to the
     * slide view and the category tabs, then fills the top area and the bottom bar. The callback
     * is required because it supplies the slide view used by the top area.
     */
    public void bind(SpecialItemListEntity listEntity, NewItem newItem, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        this.listEntity = listEntity;
        this.newItem = newItem;
        // An empty description leaves the summary's visibility as the layout set it.
        if (!TextUtils.isEmpty(listEntity.getDesc())) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(listEntity.getDesc());
        }

        // Type 1 shows the category grid and type 2 hides it; other types keep its current
        // visibility.
        switch (listEntity.getType()) {
            case 1:
                categoryLayout.setVisibility(VISIBLE);
                break;
            case 2:
                categoryLayout.setVisibility(GONE);
                break;
            default:
                break;
        }

        slideView = callback.getSlideView();
        slideView.setSingleTouchListener(new OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                callback.onSingleTouch(position);
            }
        });
        categoryAdapter.setOnTabClickListener(new CategoryTabAdapter.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                callback.onCategoryClick(position);
            }
        });
        updateTopArea();
        showDetail(listEntity.getContentid(), listEntity.getTitle(), listEntity.getLink(), listEntity.getDesc(), listEntity.getThumb());
    }


    /**
     * True when the adapter holds one entry per tag. When the list is cut to seven tags plus a
     * "more" entry (eight in all) but the tag list is longer, the counts differ and this is false.
     */
    public boolean isAllCategoriesLoaded() {
        return categoryAdapter.getData().size() == listEntity.getList().size();
    }

    public boolean shouldShowMoreEntry(int position) {
        // Position 7 is the eighth cell, where setCategoryList(false) puts the "more" entry when
        // there are over eight tags.
        return listEntity.getList().size() > 8 && position == 7 && !isAllCategoriesLoaded();
    }

    public SlideNewsEntity getSlideNewsEntity() {
        return slideNewsEntity;
    }

    /**
     * Pauses playback only when the top area is a video and the player is currently playing.
     */
    public void onPause() {
        if (videoView != null && listEntity != null) {
            if (listEntity.getToparea() != null) {
                if (listEntity.getToparea().getToptype() == 3) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                }
            }
        }

    }

    public void onResume() {
        if (videoView != null && listEntity != null) {
            if (listEntity.getToparea() != null) {
                if (listEntity.getToparea().getToptype() == 3) {
                    // Restarts playback unless the player reports one of states 3, 4, 5 or 6.
                    if (videoView.getCurrentState() != 4
                            && videoView.getCurrentState() != 3
                            && videoView.getCurrentState() != 5
                            && videoView.getCurrentState() != 6) {
                        videoView.handleStartBtnClick();
                    }
                }
            }
        }

    }

    /**
     * Releases the bottom bar and destroys the player; clearing the field stops later onPause and
     * onResume from using it.
     */
    public void onDestroy() {
        bottomView.release();
        if (videoView != null) {
            videoView.onDestroy(true);
            videoView = null;
        }
    }

    /**
     * Marks exactly the cell at currentTag as selected and all others not; an index outside the
     * list leaves none selected. The states list is the adapter's own, so changing it and
     * notifying redraws the grid.
     */
    public void selectCategory(int currentTag) {
        List<Boolean> selectedStateList = categoryAdapter.getSelectedStates();
        int size = selectedStateList.size();
        for (int i = 0; i < size; i++) {
            if (i == currentTag) {
                Boolean flag = true;
                selectedStateList.set(i, flag);
            } else {
                Boolean flag = false;
                selectedStateList.set(i, flag);
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    public void setCategoryList(List<String> list) {
        categoryAdapter.setData(list);
    }

    /**
     * Fills the grid from the entity's tags, only for type 1 with a non-empty list. Selection
     * states are seeded once, with the first tag selected, and their count always matches the full
     * tag list. Unless showMore is set, more than eight tags are cut to the first seven plus a
     * "more" label, e.g. 12 tags show as 7 + "more" = 8 cells.
     */
    public void setCategoryList(boolean showMore) {
        if (listEntity == null) {
            return;
        }

        if (listEntity.getList() == null || listEntity.getList().size() == 0) {
            return;
        }

        if (listEntity.getType() != 1) {
            return;
        }

        List<String> list = extractTags(listEntity.getList());
        List<Boolean> selectedStateList = categoryAdapter.getSelectedStates();
        if (selectedStateList.size() == 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    Boolean flag = true;
                    selectedStateList.add(flag);
                } else {
                    Boolean flag = false;
                    selectedStateList.add(flag);
                }
            }
        }
        if (!showMore && list.size() > 8) {
            list = list.subList(0, 7);
            list.add(getResources().getString(com.cj.yun.yunyang.R.string.more));
        }
        categoryAdapter.setData(list);
    }

    /**
     * Sizes the grid to whole rows of four, each 47dp tall: size 9 gives a remainder of 1, so 2 +
     * 1 = 3 rows; size 8 gives exactly 2 rows; size 0 gives height 0.
     */
    public void setGridViewHeight(int size) {
        int shouldShowHeight = 0;
        int a = size % 4;
        int b = size / 4;
        if (a != 0) {
            shouldShowHeight = (b + 1) * getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
        } else {
            shouldShowHeight = b * getResources().getDimensionPixelSize(R.dimen.DIMEN_47DP);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) categoryGrid.getLayoutParams();
        layoutParams.height = shouldShowHeight;
        categoryGrid.setLayoutParams(layoutParams);
    }
}
