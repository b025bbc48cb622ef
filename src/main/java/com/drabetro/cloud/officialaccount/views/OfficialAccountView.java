package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 公众号问答列表的头部：账号头像、名称、简介和订阅人数，点击进入公众号主页
 */
public class OfficialAccountView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;
    private TextView descView;
    private TextView subscribeView;

    public OfficialAccountView(Context context) {
        this(context, null);
    }

    public OfficialAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.poa_account_header_view, this);
        avatarView = findViewById(R.id.account_header_avatar);
        nameView = findViewById(R.id.account_header_name);
        descView = findViewById(R.id.account_header_desc);
        subscribeView = findViewById(R.id.account_header_subscribe);
    }

    public void bindAccount(PlatformDetailEntity account, boolean showDesc, final String accountId) {
        if (account == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(account.getAvatar(), avatarView);
        nameView.setText(account.getAccountName());
        descView.setText(account.getDesc());
        descView.setVisibility(showDesc ? VISIBLE : GONE);
        subscribeView.setText(getContext().getString(R.string.platform_subcription_sum, account.getSubscribeNum()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PublicPlatformDetailActivity.class);
                intent.putExtra("accountid", accountId);
                getContext().startActivity(intent);
            }
        });
    }
}
