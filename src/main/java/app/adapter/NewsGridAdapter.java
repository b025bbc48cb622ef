/*
 * Recycler adapter that shows news items as fixed-width tiles with a cover image and a name.
 * onCreateViewHolder splits the screen width, minus a 15dp margin on each side, evenly over the
 * configured columns; onBindViewHolder fills the title and image. Clicks reach the base class
 * listener that every holder is given.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewsGridAdapter extends BaseRecyclerAdapter<NewItem> {

    /**
     * Tiles per row; it is used as a divisor, so it must not be zero.
     */
    private int columns;

    public NewsGridAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    public void onBindViewHolder(ClickViewHolder viewHolder, int position) {
        NewsGridViewHolder holder = (NewsGridViewHolder) viewHolder;
        NewItem item = items.get(position);
        holder.title.setText(item.name);
        // The cover is loaded from the item's icon URL, while the title reads the name field
        // directly.
        ImageLoader.getInstance().displayImage(item.getIcon(), holder.cover, ImageOptionsUtils.getListOptions(7));
    }

    @Override
    public BaseRecyclerAdapter.ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_one_lines, null);
        int spacing = context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP);
        int width = ScreenUtils.getScreenWidth(context) - 2 * spacing;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a 1080px screen, 15dp = 45px and three columns, (1080 - 90) / 3 = 330px; the height
        // stays wrap_content.
        layoutParams.width = width / columns;
        itemView.setLayoutParams(layoutParams);
        return new NewsGridViewHolder(itemView, clickListener);
    }


    private class NewsGridViewHolder extends BaseRecyclerAdapter.ClickViewHolder {
        private ImageView cover;
        private TextView title;

        public NewsGridViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            title = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
