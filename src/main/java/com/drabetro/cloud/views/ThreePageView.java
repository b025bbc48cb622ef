/*
 * Shows a block with an optional module header, three tabs and a short list of news under them.
 * bind() takes the item's first three children as the tabs, setting their titles and optional
 * icons, then selects tab one. Each tab tap recolours the titles, swaps the background image,
 * retints the icons, and refills the list with at most three entries from that tab's contents. The
 * list adapter keeps a shared list that is cleared and refilled in place, and a tapped row opens a
 * news detail page.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.NewsChildAdapter;
import app.comment.AppFonts;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 三标签布局
 */
public class ThreePageView extends LinearLayout implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    private Context context;
    /**
     * The bound item's children; positions 0 to 2 are the three tabs.
     */
    private List<NewItem> items;
    private NewItem currentItem;
    /**
     * The same list given to the adapter, so refilling it and notifying updates the rows.
     */
    private List<NewItem> contentItems;
    private int themeColor;
    /**
     * Colour for icons of tabs that are not selected; titles of those tabs use a separate grey.
     */
    private int unselectedColor;
    private LinearLayout tabOneLayout;
    private LinearLayout tabTwoLayout;
    private LinearLayout tabThreeLayout;
    private LinearLayout tabBackgroundLayout;
    private ImageView iconOne, iconTwo, iconThree;
    private TextView tabOneText, tabTwoText, tabThreeText;
    private ModuleHeaderView headerView;
    private ImageView tabBackgroundImage;
    private RecyclerView contentRecycler;
    private NewsChildAdapter contentAdapter;

    public ThreePageView(Context context) {
        this(context, null);
    }

    public ThreePageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_three_tab, this);
        contentRecycler = findViewById(R.id.recycler_content);
        tabBackgroundLayout = findViewById(R.id.ll_tab_bg);
        tabBackgroundImage = findViewById(R.id.iv_tab_bg);
        tabOneLayout = findViewById(R.id.ll_tab_one);
        tabTwoLayout = findViewById(R.id.ll_tab_two);
        tabThreeLayout = findViewById(R.id.ll_tab_three);
        iconOne = findViewById(R.id.icon_tab_one);
        iconTwo = findViewById(R.id.icon_tab_two);
        iconThree = findViewById(R.id.icon_tab_three);
        tabOneText = findViewById(R.id.tv_tab_one);
        tabTwoText = findViewById(R.id.tv_tab_two);
        tabThreeText = findViewById(R.id.tv_tab_three);
        headerView = findViewById(R.id.headerView);
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        tabOneText.setTypeface(AppFonts.getBoldFont(this.context));
        tabTwoText.setTypeface(AppFonts.getBoldFont(this.context));
        tabThreeText.setTypeface(AppFonts.getBoldFont(this.context));
        themeColor = ActivityUtils.getThemeColor(this.context);
        unselectedColor = getResources().getColor(R.color.color_707070);
        initRecycler();
    }

    private void initRecycler() {
        contentItems = new ArrayList<>();
        contentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        contentAdapter = new NewsChildAdapter();
        contentAdapter.setOnItemClickListener(this);
        // The adapter is given contentItems itself, so later changes to that list appear once it
        // is notified.
        contentAdapter.setItems(context, contentItems);
        contentRecycler.setAdapter(contentAdapter);
    }


    /**
     * Shows or hides the header from the item's flag, then fills the tabs. With fewer than three
     * children it returns after the header, leaving the tabs and list as they were.
     */
    public void bind(NewItem newItem) {
        currentItem = newItem;
        if (newItem.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.setData(newItem);
        } else {
            headerView.setVisibility(GONE);
        }

        items = newItem.getItems();
        if (items == null || items.size() < 3) {
            return;
        }

        NewItem tab1 = items.get(0);
        tabOneText.setText(tab1.getTitle());

        NewItem tab2 = items.get(1);
        tabTwoText.setText(tab2.getTitle());

        NewItem tab3 = items.get(2);
        tabThreeText.setText(tab3.getTitle());

        String tabOneUrl = tab1.getIcon();
        if (tabOneUrl != null && !TextUtils.isEmpty(tabOneUrl)) {
            // Only the first icon gets a tint list in the theme colour; the other two are tinted
            // only through applyIconTint.
            iconOne.setImageTintList(new ColorStateList(new int[][]{{0}}, new int[]{themeColor}));
            iconOne.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tabOneUrl, iconOne);
        } else {
            iconOne.setVisibility(View.GONE);
        }

        String tabTwoUrl = tab2.getIcon();
        if (tabTwoUrl != null && !TextUtils.isEmpty(tabTwoUrl)) {
            iconTwo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tabTwoUrl, iconTwo);
        } else {
            iconTwo.setVisibility(View.GONE);
        }

        String tabThreeUrl = tab3.getIcon();
        if (tabThreeUrl != null && !TextUtils.isEmpty(tabThreeUrl)) {
            iconThree.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tabThreeUrl, iconThree);
        } else {
            iconThree.setVisibility(View.GONE);
        }

        // Each bind starts on tab one and loads its contents.
        selectTab(1);
        loadTabContent(1);
    }

    /**
     * Index 1 to 3 picks the background image and which title gets the theme colour; the other two
     * titles get the grey. Any other index changes nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 1:
                tabBackgroundImage.setBackgroundResource(R.drawable.three_tab_one);
                applyIconTint(1);
                tabOneText.setTextColor(themeColor);
                tabTwoText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                tabThreeText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                break;
            case 2:
                tabBackgroundImage.setBackgroundResource(R.drawable.three_tab_two);
                applyIconTint(2);
                tabOneText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                tabTwoText.setTextColor(themeColor);
                tabThreeText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                break;
            case 3:
                tabBackgroundImage.setBackgroundResource(R.drawable.three_tab_three);
                applyIconTint(3);
                tabOneText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                tabTwoText.setTextColor(getResources().getColor(R.color.color_2b2b2b));
                tabThreeText.setTextColor(themeColor);
                break;
        }
    }

    /**
     * Tints the icon drawables directly: the selected tab's icon gets the theme colour and the
     * others the unselected colour. An icon with no drawable yet is skipped.
     */
    private void applyIconTint(int selectedTab) {
        Drawable iconOneD = iconOne.getDrawable();
        Drawable iconTwoD = iconTwo.getDrawable();
        Drawable iconThreeD = iconThree.getDrawable();
        switch (selectedTab) {
            case 1:
                if (iconOneD != null) {
                    iconOneD.setTint(themeColor);
                }
                if (iconTwoD != null) {
                    iconTwoD.setTint(unselectedColor);
                }
                if (iconThreeD != null) {
                    iconThreeD.setTint(unselectedColor);
                }
                break;
            case 2:
                if (iconOneD != null) {
                    iconOneD.setTint(unselectedColor);
                }
                if (iconTwoD != null) {
                    iconTwoD.setTint(themeColor);
                }
                if (iconThreeD != null) {
                    iconThreeD.setTint(unselectedColor);
                }
                break;
            case 3:
                if (iconOneD != null) {
                    iconOneD.setTint(unselectedColor);
                }
                if (iconTwoD != null) {
                    iconTwoD.setTint(unselectedColor);
                }
                if (iconThreeD != null) {
                    iconThreeD.setTint(themeColor);
                }
                break;
        }
    }

    /**
     * The index is 1-based, so tab 1 reads items.get(0). A tab with null contents leaves the list
     * showing the previous tab's rows.
     */
    private void loadTabContent(int index) {
        if (items != null && items.size() >= index) {
            NewItem item = items.get(index - 1);
            List<NewItem> contents = item.getContents();
            if (contents == null) {
                return;
            }
            contentItems.clear();
            // At most three rows are kept, e.g. five contents show the first three.
            contentItems.addAll(contents.size() > 3 ? contents.subList(0, 3) : contents);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes contentItems, which holds exactly the rows the adapter shows.
        ActivityUtils.startNewsDetailActivity(context,contentItems.get(position));
    }

    @Override
    public void onClick(View v) {
        // Each tab layout both selects its tab and reloads the list with that tab's contents.
        switch (v.getId()) {
            case R.id.ll_tab_one:
                selectTab(1);
                loadTabContent(1);
                break;
            case R.id.ll_tab_two:
                selectTab(2);
                loadTabContent(2);
                break;
            case R.id.ll_tab_three:
                selectTab(3);
                loadTabContent(3);
                break;
        }
    }

}
