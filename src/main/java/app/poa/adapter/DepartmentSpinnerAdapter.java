/*
 * Lists departments for a picker; each row shows the name and a check icon that is visible only
 * for the selected entity. The icon is styled once per holder, and binding only sets text and
 * visibility, so a change in selection shows after rows are rebound.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class DepartmentSpinnerAdapter extends RefreshRecyclerAdapter<ConsultDepartmentEntity> {
    public DepartmentSpinnerAdapter(Context context) {
        super(context);
    }

    /**
     * The cast relies on onCreateViewHolder creating only DepartmentHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        ((DepartmentHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(parent.getContext(), R.layout.poa_consult_rank_spinner_item_view, null);
        return new DepartmentHolder(parent.getContext(), convertView);
    }

    class DepartmentHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView nameText;
        private TextView selectIcon;

        public DepartmentHolder(Context context, View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.select_icon);
            // Theme color and check glyph are applied once per holder, since neither depends on
            // the bound department.
            selectIcon.setTextColor(ActivityUtils.getThemeColor(context));
            BgTool.setTextColorAndIcon(context, selectIcon, R.string.text_icon_check);
        }

        public void bind(ConsultDepartmentEntity entity) {
            nameText.setText(entity.getName());
            // GONE rather than INVISIBLE, so rows that are not selected leave no space for the
            // icon.
            selectIcon.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
