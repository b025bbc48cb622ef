package app.broke.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.broken.entities.BrokeMediaIndex;
import com.drabetro.cloud.broken.views.BrokeAudioView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The attached media of a tip-off being written: picture and video rows (thumbnail, delete) and audio rows
 * (BrokeAudioView). Tapping a row previews it (RefreshListener); delete reports the row to the MediaListener.
 */
public class BrokeMediaAdapter2 extends RefreshRecyclerAdapter<BrokeMediaIndex> {

    public interface MediaListener {
        void onMediaDelete(int position);
    }

    private MediaListener mediaListener;

    public BrokeMediaAdapter2(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == 3 ? 3 : 2;
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new AudioHolder(new BrokeAudioView(parent.getContext()));
        }
        View view = View.inflate(parent.getContext(), R.layout.broke_edit_image_or_video_item, null);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, int position) {
        BrokeMediaIndex media = items.get(position);
        if (holder instanceof AudioHolder) {
            BrokeAudioView audioView = ((AudioHolder) holder).audioView;
            audioView.setAudioData("file://" + media.getPath(), media.getAudioTime(), false);
            audioView.setOnDeleteAudioClickListener(new BrokeAudioView.OnDeleteAudioClickListener() {
                @Override
                public void onDeleteAudioClick(View v) {
                    notifyDelete(holder.getAdapterPosition());
                }
            });
            return;
        }
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.videoTag.setVisibility(media.getType() == 4 ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage("file://" + media.getPath(), imageHolder.thumbView);
        imageHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDelete(holder.getAdapterPosition());
            }
        });
    }

    private void notifyDelete(int position) {
        if (mediaListener != null && position >= 0) {
            mediaListener.onMediaDelete(position);
        }
    }

    static class ImageHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        ImageView thumbView;
        ImageView deleteView;
        View videoTag;

        ImageHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            videoTag = itemView.findViewById(R.id.news_item_center_tag);
            TextView playView = (TextView) itemView.findViewById(R.id.news_item_center_pic);
            playView.setText(R.string.text_icon_play);
        }
    }

    static class AudioHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {
        BrokeAudioView audioView;

        AudioHolder(BrokeAudioView itemView) {
            super(itemView);
            audioView = itemView;
        }
    }
}
