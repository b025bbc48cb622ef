/*
 * Shows a ranking of consultation items in two parts: the first three entries in a grid and the
 * remaining ones in a list below. The title comes from the "tittle" intent extra and chooses both
 * the header image and the rank type flag. Loading takes two steps. requestStartData fetches the
 * start data, and only a non-null result triggers requestRankData, which needs that data's area id
 * and level.
 */
package com.drabetro.cloud.askpoliticsaccount.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.broken.adapter.AskRankListAdapter;
import app.broken.adapter.RankPopAdapter;
import app.consult.data.ConsultStartDataRepository;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.entities.NewBrokeItem;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.views.ScrollViewGridView;
import com.drabetro.cloud.changjiangahao.ScrollViewListview;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsListSubscriber;
import com.cmstopcloud.librarys.utils.CalendarUtils;

import java.util.List;

import rx.Subscriber;

public class AskRankActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private ScrollViewListview listTop;
    private ScrollViewGridView gridRank;
    private RankPopAdapter topAdapter;
    private List<NewBrokeItem> topList;
    private List<NewBrokeItem> restList;
    private TextView rankTimeView;

    private String title;
    private boolean isSatisfaction;

    // 排行列表adapter
    private AskRankListAdapter listAdapter;

    private TitleView titleView;

    private View emptyView;

    private ConsultStartDataEntity startData;
    private ImageView rankImage;

    @Override
    protected int getLayoutId() {
        return R.layout.ask_rank_list_activity;
    }

    @Override
    protected void initData(Bundle bundle) {

        // A missing extra becomes an empty title, which afterViewInit compares against a fixed
        // literal.
        title = getIntent().getStringExtra("tittle") !=null?getIntent().getStringExtra("tittle"):"" ;

    }

    @Override
    protected void initView() {
        listTop = (ScrollViewListview) findViewById(R.id.recycler_rank);
        // A transparent selector, so tapped rows and cells show no highlight.
        listTop.setSelector(new ColorDrawable(0));
        listTop.setOnItemClickListener(this);

        gridRank = (ScrollViewGridView) findViewById(R.id.rank_grid);
        gridRank.setSelector(new ColorDrawable(0));
        gridRank.setOnItemClickListener(this);

        rankTimeView = (TextView) findViewById(R.id.rank_num);

        titleView = (TitleView) findView(R.id.five_detail_news_top_view);
        titleView.setTitleText(title);
        TextView middleTV = (TextView) titleView.findViewById(R.id.title_middle);
        middleTV.setTextColor(Color.WHITE);
        emptyView = findViewById(R.id.all_right);
        rankImage = (ImageView) findViewById(R.id.rank_iv);

        topAdapter = new RankPopAdapter();
        gridRank.setAdapter(topAdapter);

        listAdapter = new AskRankListAdapter();
        listTop.setAdapter(listAdapter);


    }

    @Override
    protected void afterViewInit() {
        // isSatisfaction is false only when the title equals this literal. Any other title,
        // including an empty one, sets it true and picks the other header image and rank type.
        isSatisfaction = "满意度排行".equals(title) ? false : true;
        if(isSatisfaction){
            rankImage.setImageResource(R.drawable.hflphb_top);
        }else{
            rankImage.setImageResource(R.drawable.mydphb_top);
        }
        requestStartData();
    }

    @Override
    public void onClick(View v) {

    }

    private void requestStartData() {
        ConsultStartDataRepository.loadStartData(this, new Subscriber<ConsultStartDataEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ConsultStartDataEntity consultStartDataEntity) {
                // A null start data ends the chain here, so no rank request is made.
                if (consultStartDataEntity == null) {
                    return;
                }
                startData = consultStartDataEntity;
                requestRankData();
            }
        });
    }

    private void requestRankData() {
        // The first argument maps isSatisfaction to 1 or 0. This method is only reached from
        // onNext after startData has been assigned, so the area id and level are available.
        CTMediaCloudRequest.getInstance().requestConsultRankData(
                isSatisfaction ? 1 : 0,
                0,
                1,
                startData.getArea_id(),
                startData.getLevel(),
                NewBrokeItem.class,
                new CmsListSubscriber<NewBrokeItem>(this) {
                    @Override
                    public void onSuccess(List<NewBrokeItem> newBrokeItems) {
                        if (newBrokeItems != null && newBrokeItems.size() != 0) {

                            // The rank time text comes from CalendarUtils, not from the response.
                            rankTimeView.setText(CalendarUtils.getAskRankTime());
                            // With five items, topList gets indices 0 to 2 and restList gets 3 to
                            // 4; with exactly three, restList is empty. subList returns views
                            // backed by the response list.
                            if(newBrokeItems.size() >= 3) {
                                topList = newBrokeItems.subList(0, 3);
                                restList = newBrokeItems.subList(3, newBrokeItems.size());
                            } else {
                                // With fewer than three items, all of them go to the grid and
                                // restList keeps its previous value, which is null unless an
                                // earlier response set it.
                                topList = newBrokeItems;
                            }

                            topAdapter.setData(activity, topList);

                            // The list adapter is only filled when there are entries beyond the
                            // top three.
                            if (restList != null && restList.size() != 0) {

                                listAdapter.setData(activity, restList);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
