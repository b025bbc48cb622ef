package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * Covers a list or a page while its content loads: loading (a spinner), failed (a message; a tap
 * retries through the FailedClickListener), empty (no content), and loaded (the view hides itself).
 */
public class LoadingView extends RelativeLayout {

    /** Told when the user taps the failed state to try again. */
    public interface FailedClickListener {
        void onFailedClick();
    }

    /** The same listener, under the name some screens use. */
    public interface OnFailedClickListener extends FailedClickListener {
    }

    private View loadingLayout;
    private View failedLayout;
    private TextView failedText;
    private TextView emptyText;
    private boolean isLoading;
    private FailedClickListener failedClickListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
        loadingLayout = findViewById(R.id.loading_layout);
        failedLayout = findViewById(R.id.loading_failed_layout);
        failedText = (TextView) findViewById(R.id.loading_failed_text);
        emptyText = (TextView) findViewById(R.id.loading_empty_text);
        failedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failedClickListener != null) {
                    failedClickListener.onFailedClick();
                    startLoading();
                }
            }
        });
    }

    public void setFailedClickListener(FailedClickListener listener) {
        this.failedClickListener = listener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /** Marks a load as running (true shows the loading state) or over. */
    public void setIsLoading(boolean loading) {
        if (loading) {
            startLoading();
        } else {
            isLoading = false;
        }
    }

    public void startLoading() {
        isLoading = true;
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    /** The content has loaded: the view hides. */
    public void stopLoading() {
        isLoading = false;
        setVisibility(View.GONE);
    }

    public void showFailed() {
        isLoading = false;
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    public void showEmpty() {
        isLoading = false;
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failedLayout.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /** The empty state with its own picture above its own text. */
    public void showEmpty(int imageRes, int textRes) {
        emptyText.setText(textRes);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        showEmpty();
    }

    public void showError() {
        showFailed();
    }

    public void setLoadingViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLoadingBackground(int color) {
        setBackgroundColor(color);
    }

    /** The text of the failed state. */
    public void setFailLayout(int textRes) {
        failedText.setText(textRes);
    }

    /** The text of the empty state. */
    public void setNoDataLayout(int textRes) {
        emptyText.setText(textRes);
    }

    // The same states under the other names the screens call them by.

    public void showLoading() {
        startLoading();
    }

    public void showSuccess() {
        stopLoading();
    }

    public void loadSuccess() {
        stopLoading();
    }

    public void stopLoadingSuccess() {
        stopLoading();
    }

    public void hideLoading() {
        stopLoading();
    }

    public void hideLoadingView() {
        stopLoading();
    }

    public void hide() {
        stopLoading();
    }

    public void showContent() {
        stopLoading();
    }

    public void loadFailed() {
        showFailed();
    }

    public void showFailedView() {
        showFailed();
    }

    public void stopLoadingFailed() {
        showFailed();
    }

    public void showNoData() {
        showEmpty();
    }

    public void showNoDataView() {
        showEmpty();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void loadNoData() {
        showEmpty();
    }

    public void loadEmpty() {
        showEmpty();
    }

    public void stopLoadingNoData() {
        showEmpty();
    }
}
