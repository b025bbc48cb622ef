package app.poa.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 政务号服务卡片：图标和名称，有新通知时显示小红点
 */
public class PoaServiceCardItems {

    public static void bindService(HeaderFooterViewHolder holder, POAServiceEntity service) {
        ((PoaServiceCardHolder) holder).bind(service);
    }

    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_service_card_item_view, parent, false);
        return new PoaServiceCardHolder(view);
    }

    public static class PoaServiceCardHolder extends HeaderFooterViewHolder {
        private ImageView iconView;
        private TextView nameText;
        private View notificationDot;

        public PoaServiceCardHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.service_card_icon);
            nameText = itemView.findViewById(R.id.service_card_name);
            notificationDot = itemView.findViewById(R.id.service_card_dot);
        }

        public void bind(POAServiceEntity service) {
            ImageLoader.getInstance().displayImage(service.getIco(), iconView);
            nameText.setText(service.getName());
            notificationDot.setVisibility(service.isHasNewNotification() ? View.VISIBLE : View.GONE);
        }
    }
}
