package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.IndividuationPlatformAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.IndividuationListEntity;

/** The media-account block of the individuation list: its accounts' cards in a horizontal row, taps on a card and on its follow button reported by position. */
public class IndividuationPlatformView extends LinearLayout {

    public interface FollowClickListener {
        void onFollowClick(View v, int position);
    }

    public interface PlatformItemClickListener {
        void onPlatformItemClick(View v, int position);
    }

    public IndividuationPlatformView(Context context) {
        this(context, null);
    }

    private RecyclerView recyclerView;
    private IndividuationPlatformAdapter adapter;
    private Context context;
    private PlatformItemClickListener platformItemClickListener;

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.individuation_platform_view, this);
        recyclerView = findViewById(R.id.individuation_platform_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new IndividuationPlatformAdapter(context);
        // set once: the card holders keep the listener they were made with
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (platformItemClickListener != null) {
                    platformItemClickListener.onPlatformItemClick(view, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setData(IndividuationListEntity entity) {
        adapter.setItems(context, entity.getCtmedia());
    }

    public void setOnIndividuationPlatformFollowClickListener(FollowClickListener listener) {
        adapter.setOnFollowClickListener(listener);
    }

    public void setOnCardSlideNewsViewItemClickListener(PlatformItemClickListener listener) {
        this.platformItemClickListener = listener;
    }

    public IndividuationPlatformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndividuationPlatformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
