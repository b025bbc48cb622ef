package com.drabetro.cloud.politicalofficialaccount.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.activity.POADetailActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 资讯列表项里发布这条资讯的政务号（头像和名称），点击进入政务号主页
 */
public class POAListAttentionView extends LinearLayout {

    private ImageView avatarView;
    private TextView nameView;

    public POAListAttentionView(Context context) {
        this(context, null);
    }

    public POAListAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.poa_list_attention_view, this);
        avatarView = findViewById(R.id.poa_attention_avatar);
        nameView = findViewById(R.id.poa_attention_name);
    }

    public void bindData(final POAInfoItemEntity item) {
        if (item == null || TextUtils.isEmpty(item.getAccount_name())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        nameView.setText(item.getAccount_name());
        String avatar = item.getAccount_avatar() != null ? item.getAccount_avatar() : item.getAvatar();
        ImageLoader.getInstance().displayImage(avatar, avatarView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), POADetailActivity.class);
                intent.putExtra("accountid", item.getAccount_id());
                getContext().startActivity(intent);
            }
        });
    }
}
