package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The last page of a picture set (GalleryPagerAdapter): the recommended picture sets in a grid under the
 * set's subtitle; tapping one opens it.
 */
public class CommendPicsView extends RelativeLayout {

    private TextView titleView;
    private GridView gridView;

    public CommendPicsView(Context context) {
        super(context);
    }

    public CommendPicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.commendspics_title);
        gridView = (GridView) findViewById(R.id.commendspics_grid);
    }

    public void bindData(final List<NewItem> commends, final Activity activity, String subtitle) {
        titleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        titleView.setText(subtitle);
        BaseListAdapter<NewItem> adapter = new BaseListAdapter<NewItem>() {

            @Override
            protected View createView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.adp_commendspics, parent, false);
                }
                NewItem item = commends.get(position);
                ImageLoader.getInstance().displayImage(item.getThumb(),
                        (ImageView) convertView.findViewById(R.id.commendspics_item_image), ImageOptionsUtils.getListOptions(0));
                ((TextView) convertView.findViewById(R.id.commendspics_item_title)).setText(item.getTitle());
                return convertView;
            }
        };
        adapter.setData(activity, commends);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityUtils.startNewsDetailActivity(activity, commends.get(position));
            }
        });
    }
}
