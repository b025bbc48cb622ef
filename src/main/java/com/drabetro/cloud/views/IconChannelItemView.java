/*
 * Lays out menu child entries as a grid of tappable icon-and-name cells, five per row, and reports
 * taps as menu events. setData rebuilds the rows from a list and computes the column width that
 * createItemView reads, so cells are built only after that width is set. Each cell carries its
 * entity as its tag. onClick turns that tag into an EBMenuEntity with the root menu id from the
 * latest setData call and posts it on the default EventBus.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IconChannelItemView extends LinearLayout implements View.OnClickListener {

    private int columnWidth;

    private int rootMenuId;

    public IconChannelItemView(Context context) {
        this(context, null);
    }

    public IconChannelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconChannelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View createItemView(MenuChildEntity entity) {
        // The view is inflated without a parent, so the layout root's own layout attributes are
        // not applied. The width and top margin are therefore set explicitly below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_icon_channel_item, null);
        ImageView iconView = (ImageView) itemView.findViewById(com.vivo.push.R.id.image);
        TextView titleView = (TextView) itemView.findViewById(R.id.name);
        ImageLoaderHelper.displayImageWithColorAndOptions(entity.getIcon(), iconView, entity.getIconcolor(), ImageOptionsUtils.getListOptions(7));
        titleView.setText(entity.getName());
        LinearLayout.LayoutParams params = new LayoutParams(columnWidth, LayoutParams.WRAP_CONTENT);
        params.topMargin = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        itemView.setLayoutParams(params);
        return itemView;
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
    }

    public void setData(List<MenuChildEntity> items, int rootMenuId) {
        this.rootMenuId = rootMenuId;
        // The usable width is the screen width less the DIMEN_10DP size, split into five columns.
        // For a 1080 px screen and a 30 px dimension, each column is 210 px.
        int screenWidth = ScreenUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP);
        columnWidth = screenWidth / 5;
        int count = items.size();
        // Clearing first makes each call replace the previous grid. An empty list leaves the view
        // with no rows.
        removeAllViews();
        LinearLayout rowLayout = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at index 0, 5, 10 and so on, so rowLayout is set before the first
            // add. Seven items give one full row and a second row of two.
            if (i % 5 == 0) {
                rowLayout = new LinearLayout(getContext());
                addView(rowLayout);
            }
            MenuChildEntity entity = items.get(i);
            View itemView = createItemView(entity);
            itemView.setTag(entity);
            itemView.setOnClickListener(this);
            rowLayout.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        MenuChildEntity childEntity = (MenuChildEntity) v.getTag();
        EBMenuEntity eventEntity = new EBMenuEntity(rootMenuId, childEntity);
        EventBus.getDefault().post(eventEntity);
    }
}
