/*
 * Lists picked local media as image tiles, play-tagged tiles and audio clips, each with its own
 * delete control. getItemViewType sorts items by their type field. onCreateViewHolder builds an
 * audio view in code for type 3 and inflates the image layout otherwise. onBindViewHolder sizes
 * image tiles, loads the local file and wires the delete control. Delete clicks go to the
 * OnItemClickListener set with setItemClickListener, while the ItemClickListener from
 * setOnItemClickListener is handed to each ImageHolder's constructor.
 */
package app.broke.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.views.BrokeAudioView;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.player.R;

public class BrokeMediaAdapter extends BaseRecyclerAdapter<BrokeMediaIndex> {

    /**
     * Read only when an ImageHolder is created, so it must be set before holders are built to
     * reach them; audio holders get null instead.
     */
    protected ItemClickListener touchCallback;
    private OnItemClickListener itemClickListener;

    public BrokeMediaAdapter(Context mcontext) {
        context = mcontext;
    }

    /**
     * Sizes a tile so three fit across the screen. Twice the sum of DIMEN_15DP and DIMEN_3D5P is
     * taken from the screen width and the rest split in three, and the height is 3/4 of that with
     * the integer division done first. For a 1080 px screen and dimensions summing to 50 px, w =
     * (1080 - 100) / 3 = 326 and height = 326 / 4 * 3 = 243.
     */
    private void applyItemLayout(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int w = (int) ((DeviceUtils.getScreenWidth(context)
                - (context.getResources().getDimension(R.dimen.DIMEN_15DP)
                + context.getResources().getDimension(R.dimen.DIMEN_3D5P)) * 2)
                / 3f);
        layoutParams.width = w;
        layoutParams.height = w / 4 * 3;
        layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.DIMEN_3D5P), (int) context.getResources().getDimension(R.dimen.DIMEN_10DP));
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        touchCallback = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 3 and 4 keep their own view types; every other type, unknown ones included, is
        // shown as a plain image tile of type 2.
        if (items.get(position).getType() == 3) {
            return 3;
        } else if (items.get(position).getType() == 4) {
            return 4;
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(final ClickViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 2: {
                ImageHolder imageHolder = (ImageHolder) holder;
                applyItemLayout(imageHolder.itemLayout);
                imageHolder.centerTagLayout.setVisibility(View.GONE);
                ImageLoaderHelper.displayImageWithContext(context, "file://" + items.get(position).getPath(), imageHolder.thumbView,
                        com.cj.yun.yunyang.R.drawable.loading_more_default_bg, ImageOptionsUtils.getListOptions(1));
                imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BrokeMediaAdapter.this.itemClickListener != null) {
                            // The position is read when the click happens rather than captured at
                            // bind time, so it stays right after earlier rows are removed.
                            // RecyclerView reports NO_POSITION (-1) if the row is already leaving.
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            }
            case 3:
                String url = "file://" + items.get(position).getPath();
                AudioHolder audioHolder = (AudioHolder) holder;
                audioHolder.audioView.setAudioData(url, items.get(position).getAudioTime(), false);
                audioHolder.audioView.setOnDeleteAudioClickListener(new BrokeAudioView.OnDeleteAudioClickListener() {
                    @Override
                    public void onDeleteAudioClick(View v) {
                        if (BrokeMediaAdapter.this.itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
            case 4:
                ImageHolder imageHolder2 = (ImageHolder) holder;
                applyItemLayout(imageHolder2.itemLayout);
                // Type 4 differs from type 2 only in showing the centered play icon and in loading
                // the thumbnail through ImageLoader directly, without the placeholder.
                imageHolder2.centerTagLayout.setVisibility(View.VISIBLE);
                BgTool.setTextColorAndIcon(context, imageHolder2.centerPicView, com.cj.yun.yunyang.R.string.text_icon_play, com.cj.yun.yunyang.R.color.color_ffffff, true);
                ImageLoader.getInstance().displayImage("file://" + items.get(position).getPath(), imageHolder2.thumbView,
                        ImageOptionsUtils.getListOptions(1));
                imageHolder2.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BrokeMediaAdapter.this.itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
                break;
        }
    }


    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Audio rows need no layout file: the BrokeAudioView itself is the row and is cast back in
        // AudioHolder.
        if (viewType == 3) {
            BrokeAudioView audioView = new BrokeAudioView(context);
            return new AudioHolder(audioView);
        } else {
            // Inflating with a null parent leaves the root without parent layout params;
            // applyItemLayout later sets the size on the inner itemLayout at bind time.
            View imageView = View.inflate(context, com.cj.yun.yunyang.R.layout.broke_edit_image_or_video_item, null);
            return new ImageHolder(imageView, touchCallback);
        }
    }

    public static class ImageHolder extends ClickViewHolder {

        public ImageView thumbView;
        public ImageView deleteView;
        public RelativeLayout itemLayout;

        public RelativeLayout centerTagLayout;
        public TextView centerPicView;

        public ImageHolder(View itemView, ItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            thumbView = itemView.findViewById(com.cj.yun.yunyang.R.id.iv_thumb);
            deleteView = itemView.findViewById(com.cj.yun.yunyang.R.id.iv_delete);
            itemLayout = itemView.findViewById(com.cj.yun.yunyang.R.id.rl_image_item);
            centerTagLayout = itemView.findViewById(com.cj.yun.yunyang.R.id.news_item_center_tag);
            centerPicView = itemView.findViewById(com.cj.yun.yunyang.R.id.news_item_center_pic);
        }
    }

    public static class AudioHolder extends ClickViewHolder {
        public BrokeAudioView audioView;

        public AudioHolder(View itemView) {
            super(itemView, null);
            audioView = (BrokeAudioView) itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
