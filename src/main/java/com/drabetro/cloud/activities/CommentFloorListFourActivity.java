package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.comment.response.TopicLoadResp;
import com.drabetro.cloud.entities.CommentEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.CommentFloorAdapter;
import app.comment.CommentHelper;

// An article's comments with their reply floors, paged through CommentHelper; the bottom bar writes a new comment.
public class CommentFloorListFourActivity extends BaseActivity implements CommentHelper.TopicCommentsCallback {
    public static String commentDraft;
    private static final int PAGE_SIZE = 20;

    private String siteId;
    private long topicId;
    private String contentId;
    private int appId;
    private String shareSiteId;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    private final List<CommentEntity> comments = new ArrayList<>();
    private CommentFloorAdapter adapter;
    private TextView emptyView;

    private final Handler cacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 101) {
                adapter.setSupportedMap((HashMap<Long, Boolean>) msg.obj);
            } else if (msg.what == 102) {
                adapter.setFlagMap((HashMap<Long, Boolean>) msg.obj);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_floor_list_four;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        siteId = intent.getStringExtra("site_id");
        topicId = intent.getLongExtra("topic_id", 0);
        contentId = intent.getStringExtra("content_id");
        appId = intent.getIntExtra("app_id", 0);
        shareSiteId = intent.getStringExtra("share_site_id");
    }

    @Override
    protected void initView() {
        TextView titleLeft = findView(R.id.title_left);
        BgTool.setTextColorAndIcon(this, titleLeft, R.string.text_icon_back, R.color.color_222222, true);
        titleLeft.setOnClickListener(this);
        findViewById(R.id.comment_floor_write).setOnClickListener(this);
        emptyView = findView(R.id.comment_floor_empty);
        ListView listView = findView(R.id.comment_floor_list);
        adapter = new CommentFloorAdapter(this, contentId, appId, shareSiteId, siteId);
        adapter.setContentId(topicId);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    loadComments(false);
                }
            }
        });
    }

    @Override
    protected void afterViewInit() {
        CommentHelper.readLikesCache(this, appId, topicId, contentId, cacheHandler);
        CommentHelper.readReportsCache(this, appId, topicId, contentId, cacheHandler);
        refreshComments();
    }

    public void refreshComments() {
        page = 1;
        loadComments(true);
    }

    private void loadComments(boolean isRefresh) {
        loading = true;
        CommentHelper.loadTopicComments(siteId, this, isRefresh, topicId, contentId, page, PAGE_SIZE, appId, this);
    }

    @Override
    public void onTopicLoaded(boolean isRefresh, TopicLoadResp resp) {
        loading = false;
        List<CommentEntity> list = resp == null || resp.comments == null ? new ArrayList<CommentEntity>()
                : FastJsonTools.createJsonToListBean(FastJsonTools.createJsonString(resp.comments), CommentEntity.class);
        if (isRefresh) {
            comments.clear();
        }
        comments.addAll(list);
        hasMore = list.size() >= PAGE_SIZE;
        page++;
        adapter.setComments(comments);
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopicFailed(String msg) {
        loading = false;
        hasMore = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finishActi(this, 1);
        } else if (v.getId() == R.id.comment_floor_write) {
            Intent intent = new Intent(this, ReplyCommentActivity.class);
            intent.putExtra("sharesiteid", siteId);
            intent.putExtra("topic_id", topicId);
            intent.putExtra("content_id", contentId);
            intent.putExtra("app_id", appId);
            intent.putExtra("share_site_id", shareSiteId);
            intent.putExtra("draft", commentDraft);
            startActivityForResult(intent, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 500) {
            return;
        }
        if (resultCode == RESULT_OK) {
            commentDraft = null;
            refreshComments();
        } else if (data != null) {
            commentDraft = data.getStringExtra("draft");
        }
    }
}
