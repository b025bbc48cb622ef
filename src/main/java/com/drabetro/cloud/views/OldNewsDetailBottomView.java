package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.comment.CollectManager;
import app.comment.ShareHelper;
import app.comment.ZanHelper;
import app.store.DbHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ZanData;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.webview.CmsWebView;
import com.cmstopcloud.librarys.utils.ToastUtils;

import rx.Subscriber;

/** The bottom bar of a news detail: collects the item (asking the CMS whether it already is) and shares it. */
public class OldNewsDetailBottomView extends LinearLayout implements View.OnClickListener {
    private NewItem newItem;
    private NewsDetailEntity detail;
    private CmsWebView webView;
    private boolean collected;
    private Subscriber<Collection> checkSubscriber;
    private final TextView collectView;

    public OldNewsDetailBottomView(Context context) {
        this(context, null);
    }

    public OldNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.old_news_detail_bottom_view, this);
        collectView = findViewById(R.id.detail_bottom_collect);
        collectView.setOnClickListener(this);
        findViewById(R.id.detail_bottom_share).setOnClickListener(this);
    }

    public void bindItem(NewItem item) {
        newItem = item;
    }

    public void setNewItem(NewItem item) {
        newItem = item;
    }

    public void bindDetail(CmsWebView webView, NewsDetailEntity detail, View rootView) {
        this.webView = webView;
        this.detail = detail;
    }

    public void prepare() {
        if (newItem == null || !ActivityUtils.isLogin(getContext())) {
            return;
        }
        checkSubscriber = new Subscriber<Collection>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                setCollected(false);
            }

            @Override
            public void onNext(Collection collection) {
                setCollected(true);
            }
        };
        CollectManager.checkCollected(newItem.getContentid(), newItem.getSiteid(), newItem.getAppid(), AccountUtils.getMemberId(getContext()), "", checkSubscriber);
    }

    public boolean isCollected() {
        return collected;
    }

    /** Whether the item was liked on this device (its page's praise, kept in the zans table). */
    public boolean isPraised() {
        return newItem != null && ZanHelper.checkZanByContent(getContext(), new DbHelper<ZanData>(getContext()), newItem.getContentid(), newItem.getSiteid());
    }

    public void onTitleRightClick() {
        if (detail != null && getContext() instanceof Activity) {
            ShareHelper.showShareDialog((Activity) getContext(), detail);
        }
    }

    public void release() {
        if (checkSubscriber != null) {
            checkSubscriber.unsubscribe();
        }
    }

    private void setCollected(boolean collected) {
        this.collected = collected;
        collectView.setText(collected ? R.string.views_collected : R.string.collect);
        if (webView != null) {
            webView.loadUrl(collected ? "javascript:collected()" : "javascript:uncollect()");
        }
    }

    public void toggleCollect() {
        if (newItem == null) {
            return;
        }
        if (!ActivityUtils.isLogin(getContext())) {
            ActivityUtils.startLoginActivity(getContext(), LoginType.LOGIN);
            return;
        }
        // the member's own toggle decides: a check still under way no longer changes what is shown
        release();
        final boolean collect = !collected;
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(getContext(), e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                setCollected(collect);
            }
        };
        if (collect) {
            CollectManager.addCollect(getContext(), newItem, subscriber);
        } else {
            CollectManager.cancelCollect(newItem.getContentid(), newItem.getSiteid(), newItem.getAppid(), AccountUtils.getMemberId(getContext()), "", subscriber);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == collectView) {
            toggleCollect();
        } else {
            onTitleRightClick();
        }
    }
}
