/*
 * Renders menu entries as grid cells with a name, an icon and a coloured icon background, sizing
 * every cell from the screen width on each bind. The constructor loads the data through setData,
 * and createView reuses cells through a holder stored in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.utils.ScreenUtils;

import java.util.List;

public class MenuGridAdapter extends BaseListAdapter<MenuEntity> {

    public MenuGridAdapter(Context context, List<MenuEntity> items) {
        setData(context, items);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_gridmenu, null);
            holder = new MenuViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }

        holder.name.setText(items.get(position).getName());
        ActivityUtils.setMenuIcon(holder.icon, items.get(position));
        // The background is rebuilt from the entry's icon colour on every bind, so a recycled cell
        // does not keep the previous colour.
        holder.iconContainer.setBackgroundDrawable(ActivityUtils.getMenuColorBg(context, items.get(position).getIconcolor()));
        // Four columns share the width left after five 35dp gaps: on a 1080px screen where 35dp is
        // 105px, (1080 - 525) / 4 = 138px for each square icon container.
        int itemWidth = (ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_35DP) * 5) / 4;
        ViewGroup.LayoutParams layoutParams = holder.iconContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.iconContainer.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = holder.name.getLayoutParams();
        // The label is set 20dp wider than the icon container.
        layoutParams1.width = itemWidth + context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP);
        holder.name.setLayoutParams(layoutParams1);
        return convertView;
    }

    /**
     * Holds the three child views, found once when the cell is inflated.
     */
    private class MenuViewHolder {
        private TextView name;
        private ImageView icon;
        private RelativeLayout iconContainer;

        public MenuViewHolder(View convertView) {
            this.name = (TextView) convertView.findViewById(R.id.grid_menu_name);
            this.iconContainer = (RelativeLayout) convertView.findViewById(R.id.grid_menu_imame_layout);
            this.icon = (ImageView) convertView.findViewById(R.id.grid_menu_imame);
        }
    }
}
