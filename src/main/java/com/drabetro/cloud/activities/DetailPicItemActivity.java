package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.entities.GalleryDeailEntity.GalleryImages;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.OpenCmsClient;

import java.util.ArrayList;
import java.util.List;

import app.adapter.GalleryPagerAdapter;
import app.comment.ContentLoader;

/**
 * A picture set ("newItem"): its pictures swiped one by one (GalleryPagerAdapter), then a last page with
 * the recommended picture sets. Tapping a picture shows or hides the title bar and the caption.
 */
public class DetailPicItemActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private NewItem item;
    private ViewPager viewPager;
    private View topView;
    private TextView titleView;
    private TextView countView;
    private GalleryPagerAdapter adapter;
    /**
     * The pictures first, then at most one extra entry that carries the recommended sets.
     */
    private List<GalleryImages> photos = new ArrayList<>();
    private int pictureCount;
    private boolean barsShown = true;
    private OpenCmsClient client;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_pic_item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the extra is missing, afterViewInit loads nothing and the pager stays without an
        // adapter.
        item = (NewItem) getIntent().getSerializableExtra("newItem");
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findView(R.id.detailpic_pager);
        topView = findView(R.id.detailpic_top);
        titleView = (TextView) findView(R.id.detailpic_title);
        countView = (TextView) findView(R.id.detailpic_count);
        TextView backView = (TextView) findView(R.id.detailpic_back);
        setBackIcon(backView);
        backView.setOnClickListener(this);
    }

    /** The back icon of the title bar, in the style of the picture set's recommendation page. */
    protected void setBackIcon(TextView backView) {
        BgTool.setTextBgIcon(this, backView, R.string.txicon_top_back_48, R.color.color_666666);
    }

    @Override
    protected void afterViewInit() {
        viewPager.addOnPageChangeListener(this);
        if (item == null) {
            return;
        }
        titleView.setText(item.getTitle());
        // Kept so that onDestroy can cancel the request. It stays null when there is no item.
        client = ContentLoader.getInstance().loadGalleryContent(this, item, new ContentLoader.GalleryCallback() {

            @Override
            public void onSuccess(GalleryDeailEntity data) {
                bindData(data);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(activity, msg);
            }
        });
    }

    private void bindData(GalleryDeailEntity data) {
        photos = new ArrayList<>();
        if (data != null && data.getImages() != null) {
            photos.addAll(data.getImages());
        }
        // Counted before the recommendation entry is added. For example, 5 pictures plus
        // recommendations make 6 pages; the counter runs 1/5 to 5/5 and is empty on the sixth
        // page.
        pictureCount = photos.size();
        if (data != null && data.getCommends() != null && !data.getCommends().isEmpty()) {
            GalleryImages commends = new GalleryImages();
            commends.setCommendsImgs(data.getCommends());
            photos.add(commends);
        }
        // Falls back to the item's title. item is not null here, because the request is made only
        // when it exists.
        String title = data == null || data.getTitle() == null ? item.getTitle() : data.getTitle();
        titleView.setText(title);
        adapter = new GalleryPagerAdapter(photos, this, title);
        viewPager.setAdapter(adapter);
        // ViewPager does not call onPageSelected for the page it starts on, so the bars are set
        // here.
        showBars(viewPager.getCurrentItem());
    }

    /** The title bar and the caption, over the pictures only (the recommendation page has its own back). */
    private void showBars(int position) {
        boolean picture = position < pictureCount;
        // barsShown applies to all picture pages, so bars hidden on one picture stay hidden after
        // swiping to another.
        int visibility = picture && barsShown ? View.VISIBLE : View.GONE;
        topView.setVisibility(visibility);
        titleView.setVisibility(visibility);
        countView.setText(picture ? (position + 1) + "/" + pictureCount : "");
    }

    public void onPhotoTap() {
        // On the recommendation page the toggle changes nothing visible until a picture page is
        // shown again.
        barsShown = !barsShown;
        showBars(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detailpic_back) {
            finishActi(this, 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        showBars(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(client);
    }
}
