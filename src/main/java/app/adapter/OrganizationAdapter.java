/*
 * RecyclerView adapter that shows organizations as icon-and-name cells, sized so that five fit
 * across the screen after the side margins. The title and icon come from each NewItem. Clicks use
 * the base class listener, captured when a holder is made.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrganizationAdapter extends BaseRecyclerAdapter<NewItem> {

    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        OrganizationViewHolder viewHolder = (OrganizationViewHolder) holder;
        NewItem newItem = items.get(position);
        viewHolder.nameView.setText(newItem.getTitle());
        // The shared loader singleton fetches the icon URL into the cover view.
        ImageLoader.getInstance().displayImage(newItem.getIcon(), viewHolder.coverView);
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_organization, null);

        int screenWidth = DeviceUtils2.getScreenWidth(context);
        // Each cell is a fifth of the screen width after subtracting DIMEN_10DP twice. For
        // example, on a 1080 px screen where that dimension is 30 px, (1080 - 60) / 5 = 204 px.
        int width = (screenWidth - context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP) * 2) / 5;
        // New params are needed because the row was inflated without a parent; the height stays
        // wrap_content.
        ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = width;
        contentView.setLayoutParams(params);
        return new OrganizationViewHolder(contentView, clickListener);
    }

    private class OrganizationViewHolder extends ClickViewHolder {
        private ImageView coverView;
        private TextView nameView;

        public OrganizationViewHolder(View itemView, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
