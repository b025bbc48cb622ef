/*
 * Fills a ListView-style list of platform types and marks one position as selected. The caller
 * moves the mark with setSelectedPosition. The selected row gets a white background and every
 * other row a gray one, while the title text color stays the same in both cases.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.askpoliticsaccount.entity.CityNeiEntity;

public class PlatformTypeAdapter extends BaseListAdapter<CityNeiEntity> {

    private Context context3;
    /**
     * Starts at 0, so the first row is marked until the caller picks another.
     */
    private int selectedPosition = 0;

    public PlatformTypeAdapter(Context context){
        this.context3 = context;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        PlatformTypeViewHolder viewHolder = null;
        // New rows are inflated and tagged with their holder; recycled rows reuse the tagged
        // holder.
        if(convertView == null){
            viewHolder = new PlatformTypeViewHolder();
            convertView = LayoutInflater.from(context3).inflate(R.layout.platform_type_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (PlatformTypeViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(items.get(position).getType_name());
        // With selectedPosition 2, row 2 gets the white background and rows 0, 1 and 3 the gray
        // one; both colors are set on every bind, so recycled views never keep a stale background.
        if(selectedPosition == position){
            viewHolder.titleText.setTextColor(context3.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context3.getResources().getColor(R.color.color_ffffff));
        }else{
            viewHolder.titleText.setTextColor(context3.getResources().getColor(R.color.color_333333));
            convertView.setBackgroundColor(context3.getResources().getColor(R.color.color_e0dfdf));
        }

        return convertView;
    }


    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // Rebinding all rows is needed so the old selection loses its white background as well.
        notifyDataSetChanged();
    }

    private class PlatformTypeViewHolder{
        private TextView titleText;
    }
}
