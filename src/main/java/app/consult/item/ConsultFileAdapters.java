/*
 * Supplies the view holder for media thumbnails in a header/footer RecyclerView.
 * createFileViewHolder inflates and sizes the cell, and bindFileItem casts the holder and binds
 * one BrokeMediaIndex. Each cell shows a preview chosen by media type and a delete button. The
 * delete button asks the attached RecyclerRefreshAdapter to remove the item at the holder's
 * current position. setFileItemLayout sizes each cell so three fit across the screen at roughly
 * 4:3.
 */
package app.consult.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.views.refresh.RecyclerRefreshAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConsultFileAdapters {
    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder createFileViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consult_file_item_view, parent, false);
        return new FileViewHolder(parent.getContext(), view);
    }

    public static void bindFileItem(final RecyclerView recyclerView, RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, BrokeMediaIndex media) {
        // The holder must come from createFileViewHolder, otherwise this cast throws
        // ClassCastException.
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.bindMedia(recyclerView, media);
    }

    public static class FileViewHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        private Context context;
        private ImageView thumbView;
        private ImageView deleteView;
        private RelativeLayout tagView;
        private TextView picView;

        public FileViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            tagView = (RelativeLayout) itemView.findViewById(R.id.news_item_center_tag);
            picView = (TextView) itemView.findViewById(R.id.news_item_center_pic);

            // Size is fixed once when the holder is created, since it depends only on screen width
            // and not on the bound media.
            setFileItemLayout(context, itemView);
        }

        public void bindMedia(final RecyclerView recyclerView, BrokeMediaIndex media) {

            // The listener is replaced on every bind, and getAdapterPosition is read at click time
            // so the position reflects removals made since binding.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal only happens when the adapter is a RecyclerRefreshAdapter; with any
                    // other adapter the button does nothing.
                    if (recyclerView != null && recyclerView.getAdapter() != null &&
                            recyclerView.getAdapter() instanceof RecyclerRefreshAdapter) {
                        ((RecyclerRefreshAdapter) recyclerView.getAdapter()).removeItem(getAdapterPosition());
                    }
                }
            });

            // Clears any tint left by an earlier type 3 bind, because a recycled holder keeps its
            // previous colour filter.
            thumbView.setColorFilter(null);
            switch (media.getType()) {
                // Type 3 shows the consult_audio drawable tinted with the theme colour instead of
                // loading the file path.
                case 3:
                    tagView.setVisibility(View.GONE);
                    thumbView.setImageResource(R.drawable.consult_audio);
                    thumbView.setColorFilter(ActivityUtils.getThemeColor(context));
                    break;
                // Type 4 loads the local file as a thumbnail and shows the play-icon tag over it.
                case 4:
                    tagView.setVisibility(View.VISIBLE);
                    BgTool.setTextColorAndIcon(context, picView, R.string.text_icon_play, R.color.color_ffffff, true);
                    ImageLoader.getInstance().displayImage("file://" + media.getPath(),
                            thumbView, ImageOptionsUtils.getListOptions(1));
                    break;
                // Any other type loads the local file path as an image with a placeholder drawable
                // and hides the tag.
                default:
                    tagView.setVisibility(View.GONE);
                    ImageLoaderHelper.displayImageWithContext(context, "file://" + media.getPath(),
                            thumbView, R.drawable.loading_more_default_bg, ImageOptionsUtils.getListOptions(1));
                    break;
            }
        }
    }

    public static void setFileItemLayout(Context context, View itemView) {
        int pictureMargin = (int) context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Worked example: a 1080px screen with 20dp = 60px and 5dp = 15px gives (1080 - 120) / 3 -
        // 30 = 290px wide.
        int width = (int) ((DeviceUtils.getScreenWidth(context) - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_20DP) * 2) / 3 - pictureMargin * 2);
        layoutParams.width = width;
        // Integer division runs before the multiply, so 290 / 4 * 3 = 72 * 3 = 216 rather than
        // 217.5.
        layoutParams.height = width / 4 * 3;
        // No top margin is set, and the bottom margin equals the side margins so stacked rows keep
        // the same gap.
        layoutParams.setMargins(pictureMargin, 0, pictureMargin, pictureMargin);
        itemView.setLayoutParams(layoutParams);
    }
}
