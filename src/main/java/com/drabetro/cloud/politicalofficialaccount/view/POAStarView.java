package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * 政务号评分的五颗星：点第几颗就点亮到第几颗，并把星数交给监听者
 */
public class POAStarView extends LinearLayout {

    public interface OnStarClickListener {
        void onStarClick(int star);
    }

    private static final int STAR_COUNT = 5;

    private final TextView[] stars = new TextView[STAR_COUNT];
    private OnStarClickListener onStarClickListener;
    private int star;

    public POAStarView(Context context) {
        this(context, null);
    }

    public POAStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = getResources().getDimensionPixelSize(R.dimen.poa_star_size);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i + 1;
            TextView starView = new TextView(context);
            starView.setGravity(Gravity.CENTER);
            starView.setTextSize(24);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(index);
                    if (onStarClickListener != null) {
                        onStarClickListener.onStarClick(index);
                    }
                }
            });
            addView(starView, new LayoutParams(size, size));
            stars[i] = starView;
        }
        setStar(0);
    }

    public void setStar(int star) {
        this.star = star;
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setText(i < star ? "★" : "☆");
            stars[i].setTextColor(getResources().getColor(i < star ? R.color.poa_star_on : R.color.poa_star_off));
        }
    }

    public int getStar() {
        return star;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }
}
