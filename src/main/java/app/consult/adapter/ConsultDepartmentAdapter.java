/*
 * RecyclerView adapter for a list of selectable departments. Each row shows the department name,
 * and a selected entity gets an f9f9f9 background and a visible check icon. Any other entity gets
 * a white background and a hidden icon. A bottom divider line is shown or removed per entity
 * through isBottomVisible. All of these states are read from the entity at bind time, so the
 * caller changes them there and then refreshes the adapter.
 */
package app.consult.adapter;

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

public class ConsultDepartmentAdapter extends RefreshRecyclerAdapter<ConsultDepartmentEntity> {

    public ConsultDepartmentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder returns only DepartmentViewHolder.
        DepartmentViewHolder departmentHolder = (DepartmentViewHolder) holder;
        departmentHolder.bind(items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to the inflater, so the RecyclerView attaches the row itself.
        View view = View.inflate(parent.getContext(), R.layout.consult_department_item_view, null);
        return new DepartmentViewHolder(parent.getContext(), view);
    }

    class DepartmentViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView nameView;
        private View rootView;
        private TextView checkIcon;
        private View bottomLine;

        public DepartmentViewHolder(Context context, View view) {
            super(view);
            this.rootView = view;
            this.nameView = view.findViewById(R.id.tv_name);
            this.checkIcon = view.findViewById(R.id.select_icon);
            this.bottomLine = view.findViewById(R.id.bottom_line);
            // The icon color is applied again after BgTool.setTextColorAndIcon, so the theme color
            // from the adapter's context is the final one, whatever that call sets.
            this.checkIcon.setTextColor(ActivityUtils.getThemeColor(context));
            BgTool.setTextColorAndIcon(context, checkIcon, R.string.text_icon_check);
            this.checkIcon.setTextColor(ActivityUtils.getThemeColor(ConsultDepartmentAdapter.this.context));
        }

        public void bind(ConsultDepartmentEntity entity) {
            int color = ConsultDepartmentAdapter.this.context.getResources().getColor(entity.isSelected() ? R.color.color_f9f9f9 : R.color.color_ffffff);
            this.rootView.setBackgroundColor(color);
            this.nameView.setText(entity.getName());
            this.checkIcon.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
            // The divider is controlled by a flag on the entity, not by the position, so the
            // caller decides which rows end without a line.
            this.bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
