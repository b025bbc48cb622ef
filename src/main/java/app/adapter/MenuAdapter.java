package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuEntity;

public class MenuAdapter extends BaseListAdapter<MenuEntity> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        if (convertView == null) {
            holder = new MenuViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_right_menu, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_right_menu_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_right_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        MenuEntity menuEntity = items.get(position);
        holder.nameText.setText(menuEntity.getName());
        ActivityUtils.setMenuIcon(holder.iconView, menuEntity);
        return convertView;
    }

    private class MenuViewHolder {
        private TextView nameText;
        private ImageView iconView;
    }

}
