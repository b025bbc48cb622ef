package com.drabetro.cloud.politicalofficialaccount.activity;

import app.poa.adapter2.PoaDialogs;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.politicalofficialaccount.view.POAStarView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * 对一条回复的评价（replyid）：PoaDialogs 的星级评分，提交后把评价交给问政详情（RESULT_OK）。
 * 四、五星为满意、已解决，三星为基本满意、部分解决，一、二星为不满意、未解决（评价的 1~3 级）。
 */
public class POAConsultEvaluationActivity extends POAHostActivity implements PoaDialogs.OptionListener, POAStarView.OnStarClickListener {

    private int star;

    @Override
    protected int getDefaultTitle() {
        return R.string.poa_title_evaluation;
    }

    @Override
    protected void afterViewInit() {
        PoaDialogs.showEvaluationDialog(this, this, this);
    }

    @Override
    public void onStarClick(int star) {
        this.star = star;
    }

    @Override
    public void onClickOption(int option) {
        if (option != 0 || star == 0) {
            finish();
            return;
        }
        int level = star >= 4 ? 1 : star == 3 ? 2 : 3;
        CTMediaCloudRequest.getInstance().requestAssetmentConsult(level, level, level, getIntent().getStringExtra("replyid"),
                new CmsSubscriber<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show(POAConsultEvaluationActivity.this, getString(R.string.evaluate_success));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(POAConsultEvaluationActivity.this, message);
                    }
                });
    }
}
