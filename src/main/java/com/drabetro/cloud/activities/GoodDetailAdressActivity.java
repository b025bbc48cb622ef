package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.ctmediacloud.base.ResultEntity;
import com.cmstopcloud.librarys.utils.ToastUtils;

// The last step of a points-mall exchange (GoodDetailActivity): the receiver's name, phone and address for the goods
// (good_id, islimit, type) of the member (bind_id), under the mall's statement; the exchange is sent with them.
public class GoodDetailAdressActivity extends BaseActivity {
    private String bindId;
    private String goodId;
    private int isLimit;
    private int type;
    private String statement;
    private EditText nameView;
    private EditText phoneView;
    private EditText addressView;
    private OpenCmsClient request;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail_address;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindId = getIntent().getStringExtra("bind_id");
        goodId = getIntent().getStringExtra("good_id");
        isLimit = getIntent().getIntExtra("islimit", 0);
        type = getIntent().getIntExtra("type", 0);
        statement = getIntent().getStringExtra("statement");
    }

    @Override
    protected void initView() {
        TitleView titleView = findView(R.id.title_view);
        titleView.setTitle(R.string.web_goods_address_title);
        nameView = findView(R.id.goods_address_name);
        phoneView = findView(R.id.goods_address_phone);
        addressView = findView(R.id.goods_address_address);
        TextView statementView = findView(R.id.goods_address_statement);
        statementView.setText(statement);
        findView(R.id.goods_address_confirm).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.goods_address_confirm) {
            return;
        }
        String name = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        String address = addressView.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtils.show(this, R.string.web_goods_address_empty);
            return;
        }
        request = CTMediaCloudRequest.getInstance().exchangeIntegarlGoods(bindId, goodId, isLimit, type, name, phone, address,
                ResultEntity.class, new CmsSubscriber<ResultEntity>(this) {
                    @Override
                    public void onSuccess(ResultEntity entity) {
                        ToastUtils.show(GoodDetailAdressActivity.this, R.string.web_goods_exchanged);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(GoodDetailAdressActivity.this, message);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelApiRequest(request);
    }
}
