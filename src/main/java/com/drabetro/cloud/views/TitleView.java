package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The title bar of a screen: a back button on the left (title_left, closes the screen unless the screen
 * sets its own listener), the title in the middle (title_middle, with an optional icon) and a hidden
 * button on the right (title_right).
 */
public class TitleView extends RelativeLayout {

    private TextView leftView;
    private TextView middleView;
    private TextView rightView;
    private ImageView iconView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        leftView = (TextView) findViewById(R.id.title_left);
        middleView = (TextView) findViewById(R.id.title_middle);
        rightView = (TextView) findViewById(R.id.title_right);
        iconView = (ImageView) findViewById(R.id.title_icon);
        initLeftButton();
    }

    /** The back button: the back icon, closing the screen it sits in. */
    public void initLeftButton() {
        leftView.setVisibility(View.VISIBLE);
        BgTool.setTextColorAndIcon(getContext(), leftView, R.string.text_icon_back);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    AnimationUtil.setActivityAnimation(context, 1);
                }
            }
        });
    }

    /** Shows the right button (the share icon); the screen sets its click listener. */
    public void initRightButton() {
        rightView.setVisibility(View.VISIBLE);
        BgTool.setTextColorAndIcon(getContext(), rightView, R.string.text_icon_share);
    }

    public void setTitle(String title) {
        middleView.setText(title);
    }

    public void setTitle(int resId) {
        middleView.setText(resId);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setTitleText(int resId) {
        setTitle(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    /** An icon before the title, from its url; none when the url is empty. */
    public void setTitleIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, iconView);
    }

    /** The plain bar: white, with dark text and icons. */
    public void applyDefaultStyle() {
        setBackgroundColor(Color.WHITE);
        int textColor = getResources().getColor(R.color.base_title_text);
        leftView.setTextColor(textColor);
        middleView.setTextColor(textColor);
        rightView.setTextColor(textColor);
    }
}
