package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;

import java.util.List;

/**
 * 公众号首页的问答栏：最新的几条问答（向哪个号提问、问题），点击查看问答详情
 */
public class PublicPlatformAskBarView extends LinearLayout {

    private static final int MAX_COUNT = 2;

    private LinearLayout itemsLayout;

    public PublicPlatformAskBarView(Context context) {
        this(context, null);
    }

    public PublicPlatformAskBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.public_platform_ask_bar_view, this);
        itemsLayout = findViewById(R.id.ask_bar_items);
        setVisibility(GONE);
    }

    public void setFaqData(List<PlatformQAEntity> faqs) {
        itemsLayout.removeAllViews();
        if (faqs == null || faqs.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < faqs.size() && i < MAX_COUNT; i++) {
            final PlatformQAEntity faq = faqs.get(i);
            View item = inflater.inflate(R.layout.public_platform_ask_bar_item, itemsLayout, false);
            ((TextView) item.findViewById(R.id.ask_bar_account)).setText(faq.getAccount_name());
            ((TextView) item.findViewById(R.id.ask_bar_question)).setText(faq.getQuestion());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PlatformQaDetailActivity.class);
                    intent.putExtra("faqid", faq.getFaqid());
                    getContext().startActivity(intent);
                }
            });
            itemsLayout.addView(item);
        }
    }
}
