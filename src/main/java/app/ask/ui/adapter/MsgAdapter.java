package app.ask.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.MsgEntity;
import com.drabetro.cloud.base.ShapeUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class MsgAdapter extends RefreshRecyclerAdapter<MsgEntity> {

    public MsgAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindContentViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        MsgEntity entity = items.get(position);
        MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
        msgViewHolder.titleText.setText(entity.notify_title);
        msgViewHolder.timeText.setText(entity.created_at);
        msgViewHolder.infoText.setText(entity.notify_desc);

        if (entity.had_read == 1) {
            msgViewHolder.indicator.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6,
                    new int[]{Color.RED, Color.RED}, GradientDrawable.Orientation.LEFT_RIGHT));
        } else {
            msgViewHolder.indicator.setBackground(ShapeUtils.createCircleGradientDrawable(6, 6,
                    new int[]{Color.GRAY, Color.GRAY}, GradientDrawable.Orientation.LEFT_RIGHT));
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ask_msg_item, parent, false);
        return new MsgViewHolder(view);
    }

    class MsgViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        public TextView indicator;
        public TextView titleText;
        public TextView timeText;
        public TextView infoText;

        public MsgViewHolder(View itemView) {
            super(itemView);
            indicator = (TextView) itemView.findViewById(R.id.ask_news_indicator);
            titleText = (TextView) itemView.findViewById(R.id.ask_msg_title);
            timeText = (TextView) itemView.findViewById(R.id.ask_msg_time);
            infoText = (TextView) itemView.findViewById(R.id.ask_masg_info);
        }
    }
}
