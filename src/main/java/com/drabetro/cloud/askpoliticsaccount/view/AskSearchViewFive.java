package com.drabetro.cloud.askpoliticsaccount.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.activities.AskSearchActivity;
import com.drabetro.cloud.changjiangahao.JCWSearchViewFive;
import com.cmstopcloud.librarys.utils.AnimationUtil;

/**
 * The ask-politics home's search header (ask_search_view_five): the search box of JCWSearchViewFive, which opens
 * the ask-politics search.
 */
public class AskSearchViewFive extends JCWSearchViewFive {

    public AskSearchViewFive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_search)).setText(R.string.ask_search_hint);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_layout) {
            getContext().startActivity(new Intent(getContext(), AskSearchActivity.class));
            AnimationUtil.setActivityAnimation(getContext(), 0);
        }
    }
}
