/*
 * Shows a grid of media tiles for a report, optionally ending in an add tile and giving each media
 * tile a delete button. showAdd, fixed at construction, picks the mode: getItemCount and
 * getItemViewType both read it together with the shared images list, and onBindViewHolder chooses
 * one of three bindings from the resulting view type. Deletions remove from that same list, which
 * getImages hands back to callers. Add-tile clicks go to the AddClickListener and whole-tile
 * clicks go to the RefreshListener; both are set later and checked for null before use.
 */
package app.broken.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.ArrayList;

public class FeedbackImagesAdapter extends RecyclerView.Adapter<FeedbackImagesAdapter.FeedbackImageViewHolder> {
    /**
     * When true, paths are treated as local files, tiles get delete buttons and an add tile may
     * appear; when false, the grid only displays media.
     */
    private final boolean showAdd;
    private RefreshRecyclerAdapter.RefreshListener itemClickListener;
    /**
     * The adapter keeps the caller's list reference, so deletions made here are visible in the
     * list returned by getImages.
     */
    private ArrayList<BrokeMediaIndex> images;
    private Activity activity;
    private AddClickListener addListener;

    public ArrayList<BrokeMediaIndex> getImages() {
        return images;
    }

    public FeedbackImagesAdapter(Activity activity, ArrayList<BrokeMediaIndex> images, boolean showAdd) {
        this.activity = activity;
        setImages(images);
        this.showAdd = showAdd;
    }

    @Override
    public void onBindViewHolder(FeedbackImageViewHolder holder, final int position) {
        // The whole tile reports clicks with the position it was bound at; on the add tile the
        // image also has its own click listener, set below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemClick(position, holder.itemView);
            }
        });

        int viewType = getItemViewType(position);
        switch (viewType) {
            // Add tile: no play tag and no delete button, a fixed drawable, and an image click
            // that only asks the listener to add media.
            case 0:
                holder.tagLayout.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.image_add_feedback);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addListener != null) {
                            addListener.onAddClick();
                        }
                    }
                });
                break;
            case 1:
                holder.tagLayout.setVisibility(View.GONE);
                if (showAdd)
                    ImageLoaderHelper.displayImageWithContext(activity, "file://" + images.get(position).getPath(), holder.imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(1));
                else
                    ImageLoaderHelper.displayImageWithContext(activity, images.get(position).getPath(), holder.imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(1));
                if (showAdd) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the item at the position captured at bind time, then rebinds
                            // every tile so later tiles shift down; going from six items to five
                            // brings the add tile back.
                            images.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Video tile: bound like an image tile, with the play tag shown over it.
                holder.tagLayout.setVisibility(View.VISIBLE);
                BgTool.setTextColorAndIcon(activity, holder.titleView, R.string.text_icon_play, R.color.color_ffffff, true);
                if (showAdd)
                    ImageLoaderHelper.displayImageWithContext(activity, "file://" + images.get(position).getPath(), holder.imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(1));
                else
                    ImageLoaderHelper.displayImageWithContext(activity, images.get(position).getPath(), holder.imageView, R.drawable.loading_default_bg, ImageOptionsUtils.getListOptions(1));
                if (showAdd) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                    holder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            images.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.deleteView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public FeedbackImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.feedback_home_images_rv_item, null);
        FeedbackImageViewHolder imageViewHolder = new FeedbackImageViewHolder(view);
        return imageViewHolder;
    }

    protected void notifyItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    @Override
    public int getItemCount() {
        if (showAdd) {
            if (images != null) {
                // In edit mode the add tile takes one extra slot while fewer than six items exist,
                // and the total is capped at six: five items give six slots with the add tile
                // last, six or more give six media slots.
                return (images.size() < 6) ? images.size() + 1 : 6;
            } else {
                return 1;
            }
        } else {
            if (images != null) {
                return images.size();
            } else {
                return 0;
            }
        }
    }

    // 0: add button, 1: image, 2: video (media type 4)
    @Override
    public int getItemViewType(int position) {
        // With showAdd, a null list yields only the add tile; otherwise the slot just past the
        // last item is the add tile and type-4 media are videos. Outside edit mode, or with nine
        // or more items, every slot is bound as a plain image.
        if (showAdd) {
            if (images == null) return 0;
            if (images.size() < 9) {
                if (position == images.size()) {
                    return 0;
                } else if (images.get(position).getType() == 4) {
                    return 2;
                }
            }
        }
        return 1;
    }

    /**
     * Replaces the list reference and rebinds all tiles; null is accepted and counts as an empty
     * list in both the count and the view type.
     */
    public void setImages(ArrayList<BrokeMediaIndex> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setAddListener(AddClickListener addListener) {
        this.addListener = addListener;
    }

    public void setItemClickListener(RefreshRecyclerAdapter.RefreshListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class FeedbackImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView deleteView;
        private final RelativeLayout tagLayout;
        private final TextView titleView;

        public FeedbackImageViewHolder(View itemView) {
            super(itemView);
            // Sizes the tile before its children are looked up, so every item gets the same fixed
            // width and height.
            adjustLayout(activity, itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_feedback);
            deleteView = (ImageView) itemView.findViewById(R.id.delete_image_item_feedback);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.news_item_center_tag);
            titleView = (TextView) itemView.findViewById(R.id.tv_news_item_center_pic);
        }

        public void adjustLayout(Context context, View view) {
            int dimenx = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            // Width is a third of the screen after 20dp padding on each side, less a 5dp margin on
            // each side; height is three quarters of that, dividing by four first. For a 1080px
            // screen where 20dp is 60px and 5dp is 15px: (1080 - 120) / 3 - 30 = 290, and 290 / 4
            // * 3 = 216.
            int itemWidth = (int) ((DeviceUtils.getScreenWidth(context) - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_20DP) * 2) / 3 - dimenx * 2);
            params.width = itemWidth;
            params.height = itemWidth / 4 * 3;
            params.setMargins(dimenx, 0, dimenx, dimenx);
            view.setLayoutParams(params);
        }
    }

    public interface AddClickListener {
        void onAddClick();
    }
}
