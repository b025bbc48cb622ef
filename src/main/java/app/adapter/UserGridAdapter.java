/*
 * Displays users in a grid, each cell showing the username and a thumbnail set by AppImageUtils
 * from the user's uid. Tapping a thumbnail reports the pair (groupPosition, position) to a
 * GroupItemClickListener. setGroupPosition tells the adapter which outer group it belongs to.
 * setItemClickListener must be called before any tap, since the listener is used without a null
 * check.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.entities.User;
import com.drabetro.cloud.listener.GroupItemClickListener;
import com.drabetro.cloud.views.ThumbnailView;

import java.util.List;

public class UserGridAdapter extends BaseListAdapter<User> {

    /**
     * This field is read when a thumbnail is clicked, not when the cell is bound. Changing it
     * later therefore changes what every existing cell reports.
     */
    private int groupPosition;
    private GroupItemClickListener itemClickListener;

    public UserGridAdapter(Context context, List<User> users) {
        // setData stores the context and items that createView later reads.
        setData(context, users);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected View createView(final int position, View convertView,
                              ViewGroup parent) {
        ShareViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adp_threemodeshare, null);
            holder = new ShareViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).getUsername());
        AppImageUtils.setLocalSourceImg(context, items.get(position).getUid(),
                holder.thumbnail);
        // A new click listener is set on every bind and replaces the old one. A recycled cell
        // therefore reports its current position, not the one it was first built for.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(groupPosition, position);
            }
        });
        return convertView;
    }

    public void setItemClickListener(GroupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    /**
     * Caches the name label and thumbnail of one grid cell.
     */
    private class ShareViewHolder {
        private TextView label;
        private ThumbnailView thumbnail;

        ShareViewHolder(View convertView) {
            label = (TextView) convertView.findViewById(R.id.adp_gvsharetv);
            thumbnail = (ThumbnailView) convertView.findViewById(R.id.adp_gvshareiv);
        }
    }

}
