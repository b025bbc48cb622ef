/*
 * Grid adapter for video news cards, two per row. Each card is half the screen width minus 30dp,
 * with a 16:9 thumbnail and a cover view of the same size. Titles whose content id is in readIds
 * are greyed. openNews marks an item as read, saves the list through ReadIdStore under menuId and
 * opens the detail screen with the whole list. openNews needs setReadInfo to have supplied a
 * non-null list first.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.CircularCoverView;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

import app.comment.ReadIdStore;

import java.util.ArrayList;

public class ReadmeVideoNewsAdapter extends BaseListAdapter<NewItem> {

    private int itemWidth;
    private int menuId;
    private ArrayList<String> readIds = null;
    private String pageSource;

    public ReadmeVideoNewsAdapter(Context context, String pageSource) {
        this.context = context;
        // Integer arithmetic. For example, a 1080 px screen where 30dp is 90 px gives (1080 - 90)
        // / 2 = 495 px.
        itemWidth = (DeviceUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP)) / 2;
        this.pageSource = pageSource;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        NewItem item = items.get(position);
        NewsItemHolder holder;
        // A recycled view whose tag is not a NewsItemHolder is discarded and a new one is
        // inflated.
        if (convertView == null || !(convertView.getTag() instanceof NewsItemHolder)) {
            convertView = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.readme_video_news_item, parent, false);
            holder = new NewsItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }
        holder.titleView.setText(item.getTitle());
        // Both branches set a color, so a recycled row never keeps the read color of a previous
        // item.
        if (ReadIdStore.containsId(item.getContentid(), readIds))
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_999999));
        else
            holder.titleView.setTextColor(context.getResources().getColor(com.cj.yun.yunyang.R.color.color_1e1e1e));
        ImageLoader.getInstance().displayImage(item.getThumb(), holder.thumbView, ImageOptionsUtils.getListOptions(8));
        // Fixes the cell width so the two columns share the width evenly.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
        // 16:9 thumbnail
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, itemWidth * 9/16);
        holder.thumbView.setLayoutParams(layoutParams);
        holder.thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover view gets the same size as the thumbnail, so it overlays it exactly.
        holder.coverView.setLayoutParams(layoutParams);
        return convertView;
    }

    private class NewsItemHolder {
        ImageView thumbView;
        TextView titleView;
        CircularCoverView coverView;

        NewsItemHolder(View itemView) {
            thumbView = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.news_thumb);
            titleView = (TextView) itemView.findViewById(androidx.core.R.id.title);
            coverView = (CircularCoverView) itemView.findViewById(com.cj.yun.yunyang.R.id.cover_view);
            ((CmsRelativeLayout) itemView).setTextView(titleView);
        }
    }

    /**
     * The item's id is added and saved only if it is not already in the list, so repeat taps do
     * not write again. The detail screen still opens every time.
     */
    public void openNews(int position) {
        NewItem item = items.get(position);
        if (!readIds.contains(item.getContentid())) {
            readIds.add(item.getContentid());
            ReadIdStore.saveReadIds(context, readIds, menuId);
        }
        item.setPageSource(pageSource);
        // The whole item list and the position are passed, not just the tapped item.
        ActivityUtils.startNewsDetailActivity(context, position, items);

    }

    /**
     * Keeps the caller's list reference, so additions in openNews are seen by the list owner.
     */
    public void setReadInfo(ArrayList<String> readIds, int menuId) {
        this.readIds = readIds;
        this.menuId = menuId;
    }
}
