/*
 * Provides a search-bar view that inflates its layout, draws a search icon in a fixed colour, and
 * opens FiveSearchNewsActivity when the search area is tapped. Subclasses can replace the layout
 * through getLayoutId and the icon styling through updateIcon. initView runs from both
 * constructors.
 */
package com.drabetro.cloud.changjiangahao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.FiveSearchNewsActivity;
import com.cmstopcloud.librarys.utils.BgTool;

public class JCWSearchViewFive extends RelativeLayout implements View.OnClickListener {
    private TextView iconView;
    private TextView searchTextView;
    private View searchLayout;

    public JCWSearchViewFive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public JCWSearchViewFive(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void updateIcon() {
        BgTool.setTextColorAndIcon(getContext(), iconView, R.string.text_icon_search, R.color.color_7f7f7f, true);
    }

    protected void initView() {
        // Inflates into this view itself, so the lookups that follow find children of this layout.
        inflate(getContext(), getLayoutId(), this);

        iconView = (TextView) findViewById(R.id.tv_search_icon);
        searchTextView = (TextView) findViewById(R.id.tv_search);
        searchLayout = findViewById(R.id.search_layout);

        // The layout must contain search_layout, tv_search_icon and tv_search, or these lookups
        // return null and this call throws.
        searchLayout.setOnClickListener(this);

        updateIcon();
    }

    @Override
    public void onClick(View v) {
        // The view needs an Activity as its context for this cast to work.
        Activity activity = (Activity) getContext();
        if (v.getId() == R.id.search_layout) {
            Intent intent = new Intent(activity, FiveSearchNewsActivity.class);
            activity.startActivity(intent);
        }
    }

    protected int getLayoutId() {
        return R.layout.search_view_five_jcw;
    }
}
