package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * The header (pull down) or footer (pull up / scroll to load) of a pull-to-refresh view:
 * a spinner and a hint, and for the header the time of the last update.
 */
class LoadingLayout extends FrameLayout {

    enum State {NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA}

    private final boolean header;
    private final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView hintView;
    private final TextView timeView;
    private State state = State.NONE;

    LoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        int padding = dp(header ? 12 : 10);
        content = new LinearLayout(context);
        content.setId(header ? R.id.pull_to_refresh_header_content : R.id.pull_to_load_footer_content);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(8), 0, 0, 0);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(0xff999999);
        texts.addView(hintView);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        timeView.setTextColor(0xffaaaaaa);
        timeView.setVisibility(View.GONE);
        texts.addView(timeView);
        content.addView(texts);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setState(State.RESET);
    }

    int getContentSize() {
        int height = content.getMeasuredHeight();
        if (height <= 0) {
            content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
        }
        return height;
    }

    void setLastUpdatedLabel(CharSequence label) {
        timeView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        timeView.setText(TextUtils.isEmpty(label) ? null : getContext().getString(R.string.lib_refresh_last_update, label));
    }

    State getState() {
        return state;
    }

    void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        progressBar.setVisibility(newState == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (newState) {
            case RELEASE_TO_REFRESH:
                hintView.setText(header ? R.string.lib_refresh_release : R.string.lib_load_release);
                break;
            case REFRESHING:
                hintView.setText(R.string.lib_refreshing);
                break;
            case NO_MORE_DATA:
                hintView.setText(R.string.lib_no_more_data);
                break;
            default:
                hintView.setText(header ? R.string.lib_refresh_pull_down : R.string.lib_load_pull_up);
                break;
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
