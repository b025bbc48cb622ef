package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.ImageLoaderHelper;

/**
 * Horizontal row of recommended official accounts: avatar and name of each.
 */
public class PlatformRecommendAdapter extends BaseRecyclerAdapter<PlatformDetailEntity> {

    /**
     * The cast holds because onCreateViewHolder only ever creates RecommendHolder.
     */
    @Override
    public void onBindViewHolder(ClickViewHolder holder, int position) {
        ((RecommendHolder) holder).bind(items.get(position));
    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_platform_recommend, parent, false);
        return new RecommendHolder(view, clickListener);
    }

    private class RecommendHolder extends ClickViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;

        /**
         * Views are looked up once per holder; bind then reuses them for every item it shows.
         */
        RecommendHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        /**
         * Both name and avatar are set on every bind because a recycled holder still shows its
         * previous item.
         */
        void bind(PlatformDetailEntity entity) {
            nameView.setText(entity.getAccountName());
            ImageLoaderHelper.displayImage(entity.getAvatar(), avatarView, ImageOptionsUtils.getListOptions(16));
        }
    }
}
