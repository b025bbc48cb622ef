/*
 * Lists services in one row layout. Each row shows the name, a dot when the entity reports a new
 * notification, and a bottom divider when its bottom flag is set. Holders look up their three
 * views once, and binding only sets text and visibility from the entity.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class ServiceAdapter extends RefreshRecyclerAdapter<POAServiceEntity> {
    public ServiceAdapter(Context context) {
        super(context);
    }

    /**
     * The cast relies on onCreateViewHolder creating only ServiceHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        ((ServiceHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params while the list adds the row itself.
        View convertView = LayoutInflater.from(context).inflate(R.layout.poa_detail_service_item_view, parent, false);
        return new ServiceHolder(convertView);
    }

    class ServiceHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView nameText;
        private View notificationDot;
        private View bottomLine;

        public ServiceHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            notificationDot = itemView.findViewById(R.id.notification_point);
            bottomLine = itemView.findViewById(R.id.bottom_line);
        }

        public void bind(POAServiceEntity entity) {
            nameText.setText(entity.getName());
            notificationDot.setVisibility(entity.isHasNewNotification() ? View.VISIBLE : View.GONE);
            bottomLine.setVisibility(entity.isBottomVisible() ? View.VISIBLE : View.GONE);
        }
    }
}
