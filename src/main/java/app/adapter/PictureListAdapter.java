package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.utils.DeviceUtils2;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PictureListAdapter extends BaseListAdapter<String> {

    private com.drabetro.cloud.fragments.PictureSelectFragment.OnPictureSelectListener listener;
    /**
     * The caller's list, not a copy; this adapter only checks it with contains. It must be
     * non-null once cells are drawn.
     */
    private List<String> selectedPaths;
    /**
     * Zero means the size is not known yet; it is computed when the first cell is created and then
     * reused for every cell.
     */
    private int itemSize;

    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        PictureViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new PictureViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adp_picturelist,null);
            viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.item_picturelist_image);
            viewHolder.selectView = (ImageView) convertView.findViewById(R.id.item_picturelist_select);
            viewHolder.maskView = convertView.findViewById(R.id.item_picturelist_bg);
            convertView.setTag(viewHolder);

            // Four 5 dp gaps are subtracted and the rest is split into three columns; for example,
            // with 1080 px and 15 px gaps, (1080 − 60) / 3 gives 340.
            if (itemSize == 0) {
                float width = DeviceUtils2.getScreenWidth(context) - context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_5DP)*4;
                width /= 3;
                itemSize = (int) width;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbView.getLayoutParams();
            // Width and height are the same, so each thumbnail is a square cell.
            params.height = params.width = itemSize;
            viewHolder.thumbView.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.maskView.getLayoutParams();
            params1.height = params1.width = itemSize;
            // The mask gets the same square size so that it covers the thumbnail exactly.
            viewHolder.maskView.setLayoutParams(params1);
        }else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        ImageLoaderHelper.displayImageWithContext(context,"file://"+items.get(position),viewHolder.thumbView,R.drawable.loading_more_default_bg, imageOptions);
        if (selectedPaths.contains(items.get(position))){
            viewHolder.selectView.setImageResource(R.drawable.picture_selected);
            viewHolder.maskView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectView.setImageResource(R.drawable.picture_no_selected);
            viewHolder.maskView.setVisibility(View.GONE);
        }
        // The click listener is replaced on every call, so a reused view reports its current
        // position, not the one it was first made for.
        viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureSelect(position);
                }
                // Runs even when no listener is set, redrawing all visible cells from
                // selectedPaths.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class PictureViewHolder{
        private ImageView thumbView,selectView;
        private View maskView;
    }

    /**
     * Thumbnails are scaled to the exact view size, cached in memory only, and decoded as RGB_565
     * to save memory.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.loading_more_default_bg)
            .showImageForEmptyUri(R.drawable.loading_more_default_bg)
            .showImageOnFail(R.drawable.loadfail_more_default_bg)
            .cacheInMemory(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).resetViewBeforeLoading(false)
            .displayer(new SimpleBitmapDisplayer()).build();

    public void setData(Context context, List<String> paths, List<String> selectedPaths, com.drabetro.cloud.fragments.PictureSelectFragment.OnPictureSelectListener listener){
        this.context = context;
        // On null paths only the context changes; the earlier items, listener and selection stay
        // in place.
        if (paths == null){
            return;
        }
        // Copying the list means later changes to the caller's list do not change the grid until
        // setData is called again.
        this.items = new ArrayList<String>(paths);
        this.listener = listener;
        this.selectedPaths = selectedPaths;

        notifyDataSetChanged();
    }
}
