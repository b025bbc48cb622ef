package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.DepartmentItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

import java.util.List;

/**
 * One page of the departments slide: a grid of department icons (in their colour) with names.
 */
public class DepartmentGridAdapter extends BaseRecyclerAdapter<DepartmentItem> {

    public void setData(Context context, List<DepartmentItem> items) {
        setItems(context, items);
    }

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((GridViewHolder) holder).bind(items.get(position));
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_department_item, parent, false);
        return new GridViewHolder(view, clickListener);
    }

    private static class GridViewHolder extends ClickViewHolder {
        private final ImageView iconView;
        private final TextView nameView;

        GridViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            iconView = (ImageView) itemView.findViewById(R.id.image);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }

        void bind(DepartmentItem item) {
            ImageLoaderHelper.displayImageWithColorAndOptions(item.getIcon(), iconView, item.getIconcolor(), ImageOptionsUtils.getListOptions(7));
            String name = item.getName();
            if (TextUtils.isEmpty(name)) {
                nameView.setVisibility(View.INVISIBLE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(name);
            }
        }
    }
}
