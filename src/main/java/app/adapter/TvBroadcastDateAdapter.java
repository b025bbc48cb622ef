/*
 * Renders broadcast dates as a weekday label over a day value, marking the selected entry in the
 * app's theme colour. Mode and theme colour are fixed at construction. onBindViewHolder first
 * applies the default styling: theme colour and an underline for the selected entry, grey for the
 * others. In mode 2 it then overrides this with the dotted day text, white or light grey colours,
 * and hides the underline and the spacer. The weekday label reads as today when the current time
 * falls inside the entry's start and end window.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.TvBroadcastDateEntity;

import java.util.List;

public class TvBroadcastDateAdapter extends BaseRecyclerAdapter<TvBroadcastDateEntity> {

    private BaseRecyclerAdapter.ItemClickListener itemClickListener;
    /**
     * Read once from ActivityUtils in the constructor and reused for every bind.
     */
    private int themeColor;
    /**
     * Any value other than 2 is styled like mode 1.
     */
    private int mode;//1 by default; 2 shows the dotted day and hides the select line


    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        TvBroadcastDateEntity data = items.get(position);
        DateViewHolder viewHolder = (DateViewHolder) holder;
        viewHolder.weekText.setText(data.getWeek());
        viewHolder.dayText.setText(data.getDay());
        // The line is coloured on every bind even though it is visible only for the selected
        // entry.
        viewHolder.selectLine.setBackgroundColor(themeColor);

        if (data.isSelected()) {
            viewHolder.dayText.setTextColor(themeColor);
            viewHolder.weekText.setTextColor(themeColor);
            viewHolder.selectLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.color_333333));
            viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.color_666666));
            viewHolder.selectLine.setVisibility(View.GONE);
        }
        // The start and end times are in seconds and are scaled to milliseconds to compare with
        // currentTimeMillis; the long literal keeps the product in long arithmetic. Both ends
        // count as inside.
        long time = System.currentTimeMillis();
        if (time >= data.getStartTime()*1000l && time<= data.getEndTime()*1000l){
            // Replaces the weekday text set above with the today string.
            viewHolder.weekText.setText(context.getString(R.string.today_day));
        }

        // This block runs after the default styling, so its colours and visibility override the
        // ones set above.
        if (mode == 2){
            viewHolder.selectLine.setVisibility(View.GONE);
            viewHolder.dayText.setText(data.getDay_dot());
            if (data.isSelected()){
                viewHolder.weekText.setTextColor(Color.WHITE);
                viewHolder.dayText.setTextColor(Color.WHITE);
            }else {
                viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.color_ababab));
                viewHolder.dayText.setTextColor(context.getResources().getColor(R.color.color_ababab));
            }
            // The mode never changes after construction, so the spacer stays hidden for the life
            // of a mode-2 adapter and never needs to be shown again.
            viewHolder.weekDaySpace.setVisibility(View.GONE);
        }
    }



    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tvb_date_item,parent,false);
        // The listener is read when each holder is created; setOnItemClickListener4 affects only
        // holders created after it is called.
        return new DateViewHolder(view,itemClickListener);
    }

    public void setOnItemClickListener4(BaseRecyclerAdapter.ItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * An inner class that is not static, so each holder keeps a reference to its adapter.
     */
    class DateViewHolder extends ClickViewHolder {
        public TextView weekText, dayText;
        public View selectLine,weekDaySpace;

        public DateViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            weekText = (TextView) itemView.findViewById(R.id.week);
            dayText = (TextView) itemView.findViewById(R.id.day);
            selectLine = itemView.findViewById(R.id.select_line);
            weekDaySpace = itemView.findViewById(R.id.week_day_space);
        }
    }


    /**
     * Uses mode 1, the default styling.
     */
    public TvBroadcastDateAdapter(Context context, List<TvBroadcastDateEntity> items){
        this(context,items,1);
    }

    public TvBroadcastDateAdapter(Context context, List<TvBroadcastDateEntity> items,int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        // Needs a non-null context, because the theme colour is looked up here.
        this.themeColor = ActivityUtils.getThemeColor(context);
    }
}
