/*
 * Fills a ListView-style list with department names through BaseListAdapter, recycling each row's
 * inflated view together with a holder stored in its tag.
 */
package app.ask.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;

public class DepartmentAdapter extends BaseListAdapter<ConsultDepartmentEntity> {

    private Context context2;

    public DepartmentAdapter(Context context) {
        this.context2 = context;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        DepartmentViewHolder viewHolder = null;
        // A fresh row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if(convertView == null){
            viewHolder = new DepartmentViewHolder();
            convertView = LayoutInflater.from(context2).inflate(R.layout.politics_department_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_type_title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (DepartmentViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(items.get(position).getName());
        // The color is set on every bind, so recycled and new rows look the same.
        viewHolder.titleText.setTextColor(context2.getResources().getColor(R.color.color_333333));

        return convertView;
    }

    private class DepartmentViewHolder{
        private TextView titleText;
    }
}
