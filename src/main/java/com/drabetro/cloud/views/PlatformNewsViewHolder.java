package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * News-list row of a platform account item (appid 309): the account's avatar and name with the item title.
 */
public class PlatformNewsViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

    private final Context context;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView titleView;

    public PlatformNewsViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        avatarView = (ImageView) itemView.findViewById(R.id.platform_item_avatar);
        nameView = (TextView) itemView.findViewById(R.id.platform_item_name);
        titleView = (TextView) itemView.findViewById(R.id.platform_item_title);
    }

    public void bindData(NewItem item) {
        String avatar = !TextUtils.isEmpty(item.getAccount_avatar()) ? item.getAccount_avatar() : item.getAvatar();
        ImageLoader.getInstance().displayImage(avatar, avatarView, ImageOptionsUtils.getListOptions(16));
        nameView.setText(!TextUtils.isEmpty(item.getAccount_name()) ? item.getAccount_name() : item.getSource());
        titleView.setText(item.getTitle());
    }
}
