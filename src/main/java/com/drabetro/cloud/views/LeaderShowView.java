/*
 * Shows up to two leader entries, each with an icon and a title, under an optional module header.
 * setData takes the item's child list, fills the first slot, and shows the second slot only when a
 * second entry exists. Tapping a slot opens the news detail of the matching entry. The click
 * handler reads the same list that setData stored, and checks its size again before indexing.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

public class LeaderShowView extends LinearLayout implements View.OnClickListener {

    private ModuleHeaderView header;

    private LinearLayout leaderOneLayout;

    private LinearLayout leaderTwoLayout;

    private ImageView leaderOneIcon;

    private TextView leaderOneName;

    private ImageView leaderTwoIcon;

    private TextView leaderTwoName;

    /**
     * Child list of the last item passed to setData; the click handler reads its first and second
     * entries.
     */
    private List<NewItem> items;

    public LeaderShowView(Context context) {
        this(context, null);
    }

    public LeaderShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeaderShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_leader_show, this);
        header = (ModuleHeaderView) findViewById(R.id.headerView);
        leaderOneLayout = (LinearLayout) findViewById(R.id.ll_leader_one);
        leaderTwoLayout = (LinearLayout) findViewById(R.id.ll_leader_two);
        leaderOneIcon = (ImageView) findViewById(R.id.iv_leader_one);
        leaderTwoIcon = (ImageView) findViewById(R.id.iv_leader_two);
        leaderOneName = (TextView) findViewById(R.id.tv_name_one);
        leaderTwoName = (TextView) findViewById(R.id.tv_name_two);
        leaderOneLayout.setOnClickListener(this);
        leaderTwoLayout.setOnClickListener(this);
    }

    public void setData(NewItem newItem) {
        // Stored before the emptiness check, so after an empty item both click branches return
        // early, while the header and the name and icon views keep their earlier content.
        items = newItem.getItems();
        if (items == null || items.size() == 0) {
            return;
        }
        // The header is only shown and filled when the item asks for it.
        if (newItem.isIs_head_show()) {
            header.setVisibility(VISIBLE);
            header.setData(newItem);
        } else {
            header.setVisibility(GONE);
        }
        ImageLoaderHelper.displayImage(items.get(0).getIcon(), leaderOneIcon, ImageOptionsUtils.getListOptions(16));
        leaderOneName.setText(items.get(0).getTitle());
        // With just one entry the second slot is hidden. The first slot is never hidden by this
        // view.
        if (items.size() < 2) {
            leaderTwoLayout.setVisibility(GONE);
        } else {
            leaderTwoLayout.setVisibility(VISIBLE);
            ImageLoaderHelper.displayImage(items.get(1).getIcon(), leaderTwoIcon, ImageOptionsUtils.getListOptions(16));
            leaderTwoName.setText(items.get(1).getTitle());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_leader_one:
                // Guards a tap that arrives before setData has run or after an item with no
                // entries.
                if (items == null || items.size() == 0) {
                    return;
                }
                ActivityUtils.startNewsDetailActivity(getContext(), items.get(0));
                break;
            case R.id.ll_leader_two:
                // The second entry needs at least two items, matching the rule setData uses to
                // show that slot.
                if (items == null || items.size() < 2) {
                    return;
                }
                ActivityUtils.startNewsDetailActivity(getContext(), items.get(1));
                break;
        }
    }
}
