/*
 * Static helpers that build RecyclerView rows for an information list: a time header (2), a
 * big-picture article (1) and a right-picture article (any other type). getItemType returns 2 when
 * an item carries a time and 0 otherwise. createViewHolder inflates the holder for a given type,
 * and bindItem recomputes the type from the entity to cast and fill that holder. The two picture
 * rows show the same title and thumbnail fields and differ only in layout and image options.
 */
package app.poa.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class PoaInfoAdapter {

    // View types: 1 big picture, 2 time header, anything else right picture.
    public static void bindItem(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder,
            POAInfoItemEntity infoItemEntity) {
        // The type comes from the entity, not the holder, so it must match the type the holder was
        // created with; otherwise the cast throws ClassCastException.
        int viewType = getItemType(infoItemEntity);
        switch (viewType) {
            case 1:
                BigPicHolder bigPicHolder = (BigPicHolder) holder;
                bigPicHolder.bindItem(infoItemEntity);
                break;
            case 2:
                TimeHolder holder1 = (TimeHolder) holder;
                holder1.bindTime(infoItemEntity);
                break;
            // Type 0 from getItemType, and any other value besides 1 and 2, is bound as a
            // right-picture row.
            default:
                RightPicHolder rightPicHolder = (RightPicHolder) holder;
                rightPicHolder.bindItem(infoItemEntity);
                break;
        }
    }

    public static int getItemType(POAInfoItemEntity infoItemEntity) {
        // Any non-empty time makes the item a header row. A null or empty time gives 0, the
        // right-picture row.
        if (!TextUtils.isEmpty(infoItemEntity.getTime())) {
            return 2;
        }
        return 0;
    }

    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // All layouts are inflated with a null parent, so their XML root LayoutParams are not
        // applied, and none of these holders sets its own.
        switch (viewType) {
            case 1:
                View bigView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_detail_item_big_pic_view, null);
                return new BigPicHolder(parent.getContext(), bigView);
            case 2:
                View holderView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_detail_item_time_view, null);
                return new TimeHolder(holderView);
            default:
                View rightView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.poa_detail_item_right_pic_view, null);
                return new RightPicHolder(parent.getContext(), rightView);
        }
    }

    public static class RightPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView titleView;
        private ImageView thumbView;

        /**
         * The context argument is accepted but not stored; only the views are looked up.
         */
        public RightPicHolder(Context context, View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
        }

        public void bindItem(POAInfoItemEntity itemEntity) {
            titleView.setText(itemEntity.getTitle());
            // Uses list option set 14, while BigPicHolder uses 15 for its larger image.
            ImageLoaderHelper.displayImage(itemEntity.getThumb(), thumbView, ImageOptionsUtils.getListOptions(14));
        }
    }

    public static class BigPicHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView titleView;
        private ImageView thumbView;

        public BigPicHolder(Context context, View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
        }

        /**
         * Same fields as RightPicHolder; only the layout and image options differ.
         */
        public void bindItem(POAInfoItemEntity itemEntity) {
            titleView.setText(itemEntity.getTitle());
            ImageLoaderHelper.displayImage(itemEntity.getThumb(), thumbView, ImageOptionsUtils.getListOptions(15));
        }
    }

    public static class TimeHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private TextView timeView;

        public TimeHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }

        public void bindTime(POAInfoItemEntity infoItemEntity) {
            // The time text is shown exactly as the entity gives it, with no formatting.
            timeView.setText(infoItemEntity.getTime());
        }
    }

}
