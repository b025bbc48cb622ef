package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** The services block of the individuation list: its services' icons and names in one horizontally scrolling row. */
public class IndividuationScrollView extends HorizontalScrollView {

    public interface ServiceItemClickListener {
        void onServiceItemClick(View v, int position);
    }

    private LinearLayout container;
    private ServiceItemClickListener listener;

    public IndividuationScrollView(Context context) {
        this(context, null);
    }

    public IndividuationScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndividuationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setData(List<BaseServiceEntity> services) {
        container.removeAllViews();
        if (services == null) {
            return;
        }
        for (int i = 0; i < services.size(); i++) {
            final int position = i;
            BaseServiceEntity service = services.get(i);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.individuation_service_item, container, false);
            ImageView iconView = itemView.findViewById(R.id.individuation_service_icon);
            TextView nameView = itemView.findViewById(R.id.individuation_service_name);
            ImageLoader.getInstance().displayImage(service.getIco(), iconView, ImageOptionsUtils.getListOptions(17));
            nameView.setText(service.getName());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceItemClick(v, position);
                    }
                }
            });
            container.addView(itemView);
        }
    }

    public void setOnIndividuationServiceItemClickListener(ServiceItemClickListener listener) {
        this.listener = listener;
    }
}
