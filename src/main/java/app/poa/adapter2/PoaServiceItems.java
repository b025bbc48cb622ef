/*
 * Builds and binds cells for service entries, with an optional "more" cell at the end, and opens a
 * service through PersonalServiceManager. bindItem chooses between a real entry and the more cell
 * by position, and every cell shares one holder type and layout.
 */
package app.poa.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.comment.PersonalServiceManager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAServiceEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;

import java.util.List;

public class PoaServiceItems {

    /**
     * When showMore is set, the list should report data.size() + 1 items, and position data.size()
     * is the extra cell, bound with no entity. For example, 4 services with showMore give
     * positions 0 to 3 as services and 4 as more. Without showMore, the position must stay below
     * data.size(), or data.get throws.
     */
    public static void bindItem(HeaderFooterViewHolder holder, List<POAServiceEntity> data, int position, boolean showMore) {
        PoaServiceHolder serviceHolder = (PoaServiceHolder) holder;
        if (showMore && position == data.size()) {
            serviceHolder.bind(null,true);
        } else {
            POAServiceEntity model = data.get(position);
            serviceHolder.bind(model,false);
        }
    }

    /**
     * viewType is ignored, because every cell uses the same layout.
     */
    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_service_item_view, parent, false);
        return new PoaServiceHolder(view);
    }

    public static class PoaServiceHolder extends HeaderFooterViewHolder {
        private ImageView iconView;
        private TextView nameText;

        public PoaServiceHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.service_icon);
            nameText = itemView.findViewById(R.id.service_name);
        }

        /**
         * service may be null only when isMore is true. The more cell uses a fixed string and
         * drawable instead of loading an image.
         */
        public void bind(POAServiceEntity service, boolean isMore) {
            if(isMore){
                nameText.setText(R.string.more_service);
                iconView.setImageResource(R.drawable.poa_service_more);
            }else{
                ImageLoaderHelper.displayImage(service.getIco(), iconView, ImageOptionsUtils.getListOptions(19));
                nameText.setText(service.getName());
            }

        }
    }

    /**
     * The page source passed along is taken from the service itself.
     */
    public static void openService(Context context, POAServiceEntity service) {
        PersonalServiceManager.openService(context, service, service.getPageSource());
    }
}
