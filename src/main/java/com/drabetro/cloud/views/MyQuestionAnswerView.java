package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.ConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;

/**
 * A department's reply to my consult question: department, time and text; while rating is open (rated_open 1) and the
 * question has no score yet, a "rate" button hands the reply's id to the listener, with the days left to rate.
 */
public class MyQuestionAnswerView extends LinearLayout implements View.OnClickListener {

    public interface OnAssetmentViewClickListener {
        void onAssetmentViewClick(String state);
    }

    private final TextView headerView;
    private final TextView contentView;
    private final TextView evaluateView;
    private ConsultReply reply;
    private OnAssetmentViewClickListener listener;

    public MyQuestionAnswerView(Context context) {
        this(context, null);
    }

    public MyQuestionAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        headerView = new TextView(context);
        headerView.setTextColor(getResources().getColor(R.color.color_999999));
        contentView = new TextView(context);
        contentView.setTextColor(getResources().getColor(R.color.color_333333));
        contentView.setPadding(0, padding, 0, padding);
        evaluateView = new TextView(context);
        evaluateView.setTextColor(getResources().getColor(R.color.color_2678dd));
        evaluateView.setOnClickListener(this);
        addView(headerView);
        addView(contentView);
        addView(evaluateView);
    }

    public void bindData(ConsultDetailEntity detail, ConsultReply reply, int openStatus, int commentTime) {
        this.reply = reply;
        String group = reply.getGroup() == null ? "" : reply.getGroup().getName();
        headerView.setText(group + "  " + (reply.getCreated() == null ? "" : reply.getCreated()));
        contentView.setText(reply.getContent());
        if (detail.getScore() > 0) {
            evaluateView.setText(R.string.consult_evaluated);
            evaluateView.setEnabled(false);
        } else if (openStatus == 1) {
            String notice = commentTime > 0 ? "  " + String.format(getResources().getString(R.string.go_evaluation_notice), commentTime) : "";
            evaluateView.setText(getResources().getString(R.string.poa_go_evaluation) + notice);
            evaluateView.setEnabled(true);
        } else {
            evaluateView.setVisibility(GONE);
        }
    }

    public void setOnAssetmentViewClickListener(OnAssetmentViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null && reply != null) {
            listener.onAssetmentViewClick(reply.getReplyid());
        }
    }
}
