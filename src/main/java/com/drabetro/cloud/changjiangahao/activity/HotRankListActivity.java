/*
 * Shows a popularity ranking of accounts and lets the user like or canvass for them. After the
 * views are set up, requestHotList fetches the list for the member id read in initData, numbers
 * the items from 1, binds them to a fresh PopularityAdapter and binds share data to the top view.
 * Tapping a list row or grid cell opens the account's detail screen by accountid. The adapter's
 * rank button calls onRankClick, which likes an account or opens the share dialog depending on the
 * subscription flag and the button's current text. Each successful like or share post calls
 * requestHotList again, which rebuilds rankList and the adapter.
 */
package com.drabetro.cloud.changjiangahao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.comment.ShareHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.changjiangahao.ScrollViewListview;
import com.drabetro.cloud.changjiangahao.adapter.PopularityAdapter;
import com.drabetro.cloud.changjiangahao.entity.PopularityEntity;
import com.drabetro.cloud.changjiangahao.entity.PopularityItemEntity;
import com.drabetro.cloud.changjiangahao.entity.RankListEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.views.FiveNewsDetailTopView;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

public class HotRankListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, PopularityAdapter.RankClickListener {
    private ScrollViewListview listView;
    private PopularityAdapter rankAdapter;
    private FiveNewsDetailTopView topView;
    private ScrollViewGridView gridView;
    /**
     * Backs the grid; onItemClick indexes it with the position of the tapped grid cell.
     */
    private List<PopularityItemEntity> gridItems;
    private RelativeLayout allRightLayout;
    private TextView copyRightView;
    /**
     * Rebuilt on every successful hot-list response and bound to the top view as the share target.
     */
    private NewsDetailEntity shareEntity;
    /**
     * Numbered copy of the latest response list; the positions in onItemClick and onRankClick
     * index into it. It is replaced only when a response has at least one item, so an empty
     * response leaves the previous list in place.
     */
    private ArrayList<PopularityItemEntity> rankList;
    private String memberId;

    @Override
    protected void afterViewInit() {
        // Passes memberId into the parameter named PlatformId; that value is the one sent to the
        // hot-list request.
        requestHotList(memberId);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        memberId = AccountUtils.getMemberId(this);

    }

    @Override
    protected void initView() {
        listView = (ScrollViewListview) findViewById(R.id.recycler_rank);
        // A fully transparent selector, so pressed rows show no highlight; the grid gets the same
        // one.
        listView.setSelector(new ColorDrawable(0x00000000));
        listView.setOnItemClickListener(this);

        gridView = (ScrollViewGridView) findViewById(R.id.rank_grid);
        gridView.setSelector(new ColorDrawable(0x00000000));
        gridView.setOnItemClickListener(this);

        topView = (FiveNewsDetailTopView) findView(R.id.five_detail_news_top_view);

        TextView tittle = (TextView) topView.findViewById(R.id.tittle);
        tittle.setVisibility(View.VISIBLE);
        tittle.setText("人气排行榜");

        LinearLayout rankRuleLayout = (LinearLayout) findViewById(R.id.rank_rule);
        TextView rule_onclick = (TextView) rankRuleLayout.findViewById(R.id.rule_onclick);
        // The activity itself handles the click, in onClick's rule_onclick case.
        rule_onclick.setOnClickListener(this);

        allRightLayout = (RelativeLayout) findViewById(R.id.all_right);

        copyRightView = (TextView) findViewById(R.id.copy_right);
        // The range ends at the year that CalendarUtils.getAskYear returns.
        copyRightView.setText("Copyright © 2015-" + CalendarUtils.getAskYear());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rule_onclick:
                Intent intent = new Intent(this, LinkActivity.class);
                // The rules page is a local HTML file from the app's assets, so it opens with no
                // network request.
                intent.putExtra("url", "file:///android_asset/Project/chartingRules.html");
                intent.putExtra("title", "点赞规则");
                intent.putExtra("isShareVisi", false);
                this.startActivity(intent);
                AnimationUtil.setActivityAnimation(MobSDK.getContext(), 0);
                break;
            default:
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_rank_list_activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id picks the data source: the grid uses gridItems, and every other parent,
        // including the rank list, uses rankList.
        int viewId = parent.getId();
        if (viewId == R.id.rank_grid) {
            Intent gridIntent = new Intent(this, PublicPlatformDetailActivity.class);
            gridIntent.putExtra("accountid", gridItems.get(position).accountid);
            startActivityForResult(gridIntent, 0);
            AnimationUtil.setActivityAnimation(this, 0);
        } else {
            Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
            intent.putExtra("accountid", rankList.get(position).accountid);
            startActivityForResult(intent, 0);
            AnimationUtil.setActivityAnimation(this, 0);
        }
    }


    @Override
    public void onRankClick(final TextView textView, final int position, final PopularityItemEntity item) {
        // The subscription state comes from the rankList entry at this position, while the adapter
        // also passes its own item. issub "0" means not subscribed and "1" means subscribed; any
        // other value does nothing. For each state, the button's text chooses the action: "点赞"
        // likes and "拉票" canvasses.
        final PopularityItemEntity temp = rankList.get(position);
        //未关注的号
        if ("0".equals(temp.issub)) {
            //点赞
            if (textView.getText().toString().equals("点赞")) {
                // An unsubscribed account first goes through a confirmation dialog; the like is
                // posted only when the user confirms.
                showLikeConfirmDialog(item,textView);

            }
        }
        //关注号
        else if ("1".equals(temp.issub)) {
            //是点赞
            if (textView.getText().toString().equals("点赞")) {
                // The button changes to the solid "拉票" style and the toast shows at once, without
                // waiting for the server. If the post fails, the UI keeps the changed state.
                postRank(memberId, temp.hotid,textView, temp.cycid, temp.accountid);
                ToastUtils.show(MobSDK.getContext(), "点赞成功 票数+2");
                textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_solid_short));
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setText("拉票");

            } //是拉票
            else if (textView.getText().toString().equals("拉票")) {
                // Edits the entity already bound to the top view in place, so the share dialog
                // uses this title and avatar while the share URL from the last hot-list response
                // stays.
                NewsDetailEntity detailEntity = topView.getNewsDetailEntity();
                detailEntity.setTitle("我正在为喜欢的长江号点赞拉票中，快来一起点赞");
                detailEntity.setShare_image(temp.avatar);
                detailEntity.setSummary("           ");
                ShareHelper.showMoreActionDialog(this, topView);
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.setShareListener(new ShareHelper.ShareCallback() {
                    @Override
                    public void onShared() {
                        // A share that finishes is reported to the server, which on success
                        // reloads the ranking.
                        postShare(memberId, temp.hotid,textView, temp.cycid, temp.accountid);
                    }
                });
            }
        }

    }

    private void showLikeConfirmDialog(final PopularityItemEntity item,final TextView textView) {
        // Confirming applies the same immediate UI change as a subscribed like and then posts with
        // the adapter's item. Cancelling does nothing.
        DialogUtils.getInstance(this).createFilletAlertDialog("点赞需要先订阅", "继续", "再看看", new DialogUtils.OnAlertDialogListener() {
            @Override
            public void onPositiveClick(Dialog dialog, View view) {
                ToastUtils.show(MobSDK.getContext(), "点赞成功 票数+2");
                textView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_solid_short));
                textView.setText("拉票");
                textView.setTextColor(Color.parseColor("#ffffff"));

                postRank(memberId, item.hotid,textView, item.cycid, item.accountid);
            }

            @Override
            public void onNegativeClick(Dialog dialog, View view) {

            }
        }).show();
    }

    /**
     * The caller's cycid goes in as status. On success the whole hot list is fetched again, which
     * replaces the adapter; failures are ignored.
     */
    private void postRank(String memberId, String PlatformID,final TextView view, String status, String accId) {
        CTMediaCloudRequest.getInstance().postRank(memberId, PlatformID, status, accId, RankListEntity.class, new CmsSubscriber<RankListEntity>(activity) {
            @Override
            public void onSuccess(RankListEntity rankListEntity) {
                requestHotList(memberId);
            }

            @Override
            public void onFailure(String message) {
            }
        });

    }

    /**
     * Has the same shape as postRank but calls the share endpoint, and a success likewise reloads
     * the ranking.
     */
    private void postShare(String memberId, String PlatformID,final TextView view, String status, String accId) {
        CTMediaCloudRequest.getInstance().postShare(memberId, PlatformID, status, accId, RankListEntity.class, new CmsSubscriber<RankListEntity>(activity) {
            @Override
            public void onSuccess(RankListEntity rankListEntity) {
                requestHotList(memberId);

            }

            @Override
            public void onFailure(String message) {

            }
        });

    }


    /**
     * The parameter gets the member id, not a platform id. A null response or null list changes
     * nothing, and failures are ignored.
     */
    private void requestHotList(String PlatformId) {
        CTMediaCloudRequest.getInstance().requestAllHotlist(PlatformId, PopularityEntity.class, new CmsSubscriber<PopularityEntity>(activity) {
            @Override
            public void onSuccess(PopularityEntity popularityEntity) {
                if (popularityEntity != null && popularityEntity.getList() != null) {
                    // An empty list hides allRightLayout, but the share data below is still built
                    // and bound.
                    if (popularityEntity.getList().size() == 0) {
                        allRightLayout.setVisibility(View.GONE);
                    }
                    shareEntity = new NewsDetailEntity();
                    shareEntity.setShare_url(popularityEntity.shareurl);
                    shareEntity.setTitle("我正在为喜欢的长江号点赞拉票中，快来一起点赞");
                    shareEntity.setShare_image("");
                    shareEntity.setSummary("      ");
                    topView.bindNewsDetail(shareEntity, null);

                    // rank numbers start at 1
                    int index = 1;
                    if (popularityEntity.getList() != null && popularityEntity.getList().size() > 0) {
                        rankList = new ArrayList<>();
                        for (PopularityItemEntity item : popularityEntity.getList()) {
                            item.index = (index++) + "";
                            rankList.add(item);
                        }

                        // Each response creates a new adapter instead of updating the old one, so
                        // the list's scroll position and adapter state reset.
                        rankAdapter = new PopularityAdapter(activity, rankList);
                        rankAdapter.setListener(HotRankListActivity.this);
                        listView.setAdapter(rankAdapter);
                    }

                }

            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

}
