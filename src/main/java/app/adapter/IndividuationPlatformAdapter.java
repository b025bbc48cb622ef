/*
 * Shows PlatformDetailEntity accounts as cards with a name, description, round avatar, 16:9 cover
 * image and follow button. The item click listener is stored by setOnItemClickListener but reaches
 * only holders created later in onCreateViewHolder, so it must be set before rows are built.
 * Follow taps go to a separate FollowClickListener set through setOnFollowClickListener, which
 * receives the tapped view and the bound position. On every bind, onBindViewHolder recomputes the
 * card margins and cover size from the screen width.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

public class IndividuationPlatformAdapter extends BaseRecyclerAdapter<PlatformDetailEntity> {

    /**
     * Read only when a holder is created, so holders that already exist keep the listener they
     * were built with.
     */
    private ItemClickListener itemClickListener;
    private IndividuationPlatformView.FollowClickListener followClickListener;

    public IndividuationPlatformAdapter(Context context) {
        this.context = context;
    }

    /**
     * Overrides the base setter so that onCreateViewHolder can read the listener from this field.
     */
    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ClickViewHolder holder, final int position) {
        PlatformViewHolder viewHolder = (PlatformViewHolder) holder;
        viewHolder.nameView.setText(items.get(position).getAccountName());
        viewHolder.descView.setText(items.get(position).getDesc());
        ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), viewHolder.iconView, ImageOptionsUtils.getHeadOptions());
        int screenWidth = DeviceUtils2.getScreenWidth(context);
        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.coverView.getLayoutParams();
        // Ten dp on the left and right and none above or below, applied on every bind, so recycled
        // cards always get the same margins.
        params1.setMargins((int)context.getResources().getDimension(R.dimen.DIMEN_10DP),0,(int)context.getResources().getDimension(R.dimen.DIMEN_10DP),0);
        // The cover width is the screen width minus 58 dp on each side; for example, on a 1080 px
        // screen where 58 dp is 174 px, 1080 − 348 gives 732.
        params.width = (int) (screenWidth - 2 * context.getResources().getDimension(R.dimen.DIMEN_58DP));
        // The integer division happens before the multiplication, so 732 / 16 is 45 and the height
        // becomes 405, a little below the exact 411.75.
        params.height = params.width / 16 * 9;
        viewHolder.coverView.setLayoutParams(params);
        viewHolder.cardView.setLayoutParams(params1);

        // A custom background is loaded only when bgmode is non-zero and bgimg is not empty; the
        // default drawable is also passed as the placeholder.
        if (items.get(position).getBgmode() != 0 && !StringUtils.isEmpty(items.get(position).getBgimg())){
            AppImageUtils.setNewsItemImage(context, items.get(position).getBgimg(), viewHolder.coverView, ImageOptionsUtils.getListOptions(1), com.cj.yun.yunyang.R.drawable.platform_home_default_bg);
        }else {
            // Setting the default explicitly keeps a recycled holder from still showing the
            // previous item's cover.
            viewHolder.coverView.setImageResource(com.cj.yun.yunyang.R.drawable.platform_home_default_bg);
        }
        // Only an issubscribed value of 0 shows the follow button; any other value hides it.
        if (items.get(position).getIssubscribed() == 0){
            viewHolder.followView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.followView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and keeps the position from that bind, which is
        // what onFollowClick receives.
        viewHolder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener != null){
                    followClickListener.onFollowClick(v,position);
                }
            }
        });
    }

    @Override
    public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout comes from the app's resource class, unlike the dimensions, which come
        // from the imported player R.
        View view = LayoutInflater.from(context).inflate(com.cj.yun.yunyang.R.layout.individuation_platform_item, parent, false);
        return new PlatformViewHolder(view, itemClickListener);
    }

    public void setOnFollowClickListener( IndividuationPlatformView.FollowClickListener listener){
        this.followClickListener = listener;
    }

    /**
     * The fields are public so that onBindViewHolder can fill them directly after casting the
     * holder.
     */
    public static class PlatformViewHolder extends BaseRecyclerAdapter.ClickViewHolder {

        public TextView nameView, descView;
        public ImageView coverView, followView,iconView;
        public CardView cardView;

        public PlatformViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            nameView = (TextView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_name_tv);
            descView = (TextView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_introduction_tv);
            coverView = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_iv);
            followView = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_follow_iv);
            iconView = (ImageView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_user_icon);
            cardView = (CardView) itemView.findViewById(com.cj.yun.yunyang.R.id.individuation_platform_item);
        }
    }
}
