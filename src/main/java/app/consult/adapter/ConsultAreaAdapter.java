/*
 * RecyclerView adapter for a list of selectable areas. Each row shows the area name. A selected
 * entity gets an f9f9f9 background and a visible check icon, while any other entity gets a white
 * background and a hidden icon. Selection is read from the entity at bind time, so changing it
 * shows only after the caller refreshes the adapter.
 */
package app.consult.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class ConsultAreaAdapter extends RefreshRecyclerAdapter<ConsultQuestionAreaEntity> {

    public ConsultAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever returns AreaViewHolder
        // instances.
        AreaViewHolder areaHolder = (AreaViewHolder) holder;
        areaHolder.bind(items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here and the RecyclerView adds
        // it itself.
        View view = View.inflate(parent.getContext(), R.layout.consult_area_item_view, null);
        return new AreaViewHolder(parent.getContext(), view);
    }

    class AreaViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView nameView;
        private View rootView;
        private TextView checkIcon;

        public AreaViewHolder(Context context, View view) {
            super(view);
            this.rootView = view;
            this.nameView = view.findViewById(R.id.tv_name);
            this.checkIcon = view.findViewById(R.id.select_icon);
            // The theme color is set before the BgTool call and again after it. The second call
            // makes the theme color, taken from the adapter's context, the one the icon keeps,
            // whatever color BgTool applies.
            this.checkIcon.setTextColor(ActivityUtils.getThemeColor(context));
            BgTool.setTextColorAndIcon(context, checkIcon, R.string.text_icon_check);
            this.checkIcon.setTextColor(ActivityUtils.getThemeColor(ConsultAreaAdapter.this.context));
        }

        public void bind(ConsultQuestionAreaEntity entity) {
            int color = ConsultAreaAdapter.this.context.getResources().getColor(entity.isSelected() ? R.color.color_f9f9f9 : R.color.color_ffffff);
            this.rootView.setBackgroundColor(color);
            this.nameView.setText(entity.getName());
            // GONE rather than INVISIBLE, so an unselected row reserves no space for the icon.
            this.checkIcon.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
