/*
 * Shows rule entries as rows with a name and a number, reusing recycled row views through a holder
 * stored in each view's tag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.RuleEntity;

public class IntegralRuleAdapter extends BaseListAdapter<RuleEntity> {
    private class RuleViewHolder {
        public TextView nameView;
        public TextView numView;
    }

    @Override
	protected View createView(int position, View convertView, ViewGroup parent) {
        RuleViewHolder holder;
        if (convertView == null) {
            holder = new RuleViewHolder();
            // Inflates with the context stored by setData, so setData must have been called before
            // the list draws.
            convertView = View.inflate(this.context, R.layout.myintegarl_item_lv, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_myintegarl_item_lv_name);
            holder.numView = (TextView) convertView.findViewById(R.id.tv_myintegarl_item_lv_num);
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry a holder, so the child views are not looked up again.
            holder = (RuleViewHolder) convertView.getTag();
        }
        RuleEntity entity = this.items.get(position);
        if (entity != null) {
            holder.nameView.setText(entity.getName());
            holder.numView.setText(entity.getCount());
        }
        return convertView;
    }
}
