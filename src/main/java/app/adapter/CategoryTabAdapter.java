/*
 * List adapter for a row of category tabs. Each row shows one category name and reports taps
 * through an optional listener. A tab is drawn as a rounded rectangle filled with the theme color
 * when selected, or a light fill otherwise. Selection is kept in a separate list of booleans,
 * exposed through getSelectedStates, which callers fill and update by the same positions as the
 * names. Rows are recycled through a view holder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabAdapter extends BaseListAdapter<String> {

    /**
     * Optional; while it is null, tapping a tab does nothing.
     */
    private OnTabClickListener onTabClickListener;
    /**
     * Runs parallel to items; a tab whose position is past the end of this list keeps its inflated
     * background and colors unchanged.
     */
    private List<Boolean> selectedStates = new ArrayList<>();

    public CategoryTabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Recolors the tab's existing background in place, so that background must already be a
     * GradientDrawable or the cast fails; bind installs one just before calling this.
     */
    private void updateTabStyle(TextView textView, boolean isSelected) {
        int themeColor = ActivityUtils.getThemeColor(context);
        int fillColor = context.getResources().getColor(R.color.color_f8f9fb);
        int normalTextColor = context.getResources().getColor(R.color.color_909090);
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        if (isSelected) {
            int[] colors = {themeColor, themeColor};
            drawable.setColors(colors);
            textView.setTextColor(Color.WHITE);
        } else {
            int[] colors = {fillColor, fillColor};
            drawable.setColors(colors);
            textView.setTextColor(normalTextColor);
        }
    }

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        TabViewHolder tabViewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_* attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.special_category_item, null);
            tabViewHolder = new TabViewHolder(convertView);
            convertView.setTag(tabViewHolder);
        } else {
            tabViewHolder = (TabViewHolder) convertView.getTag();
        }
        tabViewHolder.bind(position);
        return convertView;
    }

    class TabViewHolder {
        TextView titleView;

        public TabViewHolder(View tabView) {
            titleView = (TextView) tabView.findViewById(androidx.core.R.id.text);
        }

        public void bind(final int position) {
            titleView.setText(items.get(position));
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onClick(position);
                    }
                }
            });
            // Styling waits until selectedStates has an entry for this position. For example, with
            // 5 names and 3 states, tabs 3 and 4 keep their layout's default look.
            if (selectedStates.size() > position) {
                int fillColor = context.getResources().getColor(R.color.color_f8f9fb);
                int cornerRadius = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP);
                // Each bind installs its own drawable, and updateTabStyle then recolors it for the
                // selected or unselected state.
                GradientDrawable solidDrawable = ShapeUtils.createRectangleGradientDrawable(cornerRadius, fillColor);
                titleView.setBackground(solidDrawable);
                updateTabStyle(titleView, selectedStates.get(position));
            }

        }
    }

    public List<Boolean> getSelectedStates() {
        return selectedStates;
    }

    /** The category names shown. */
    public List<String> getData() {
        return items;
    }

    /**
     * Delegates to the base class setter, passing the stored context.
     */
    public void setData(List<String> categoryList) {
        setData(context, categoryList);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }
}
