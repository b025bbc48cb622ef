/*
 * Adapts NewItem entries for a RecyclerView as slide cards with a thumbnail and a title. The click
 * listener is handed to each SlideViewHolder when it is created. A listener set after holders
 * exist reaches only holders created later. Binding reads the shared items list by position and
 * skips null entries.
 */
package app.poa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseRecyclerAdapter;
import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoaderHelper;

public class PoaSlideAdapter extends BaseRecyclerAdapter<NewItem> {

    /**
     * Kept here only to pass into new view holders; bound items do not read it.
     */
    protected ItemClickListener listener;

    public PoaSlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ClickViewHolder holder, int position) {
        SlideViewHolder slideViewHolder = (SlideViewHolder) holder;
        NewItem item = items.get(position);
        // A null entry is left unbound, so the holder keeps whatever it showed before.
        if (item == null) {
            return;
        }
        slideViewHolder.title.setText(item.getTitle());
        ImageLoaderHelper.displayImage(item.getThumb(),
                slideViewHolder.image,
                ImageOptionsUtils.getListOptions(15));

    }

    @Override
    public ClickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false gives the item layout params from the
        // RecyclerView, which attaches the view itself.
        view = inflater.inflate(R.layout.poa_slide_view_item, parent, false);

        return new SlideViewHolder(view, listener);
    }


    public class SlideViewHolder extends BaseRecyclerAdapter.ClickViewHolder {

        private ImageView image;
        private TextView title;

        /**
         * The listener is forwarded to ClickViewHolder, which handles the click wiring.
         */
        public SlideViewHolder(View view, ItemClickListener listener) {
            super(view, listener);
            image = view.findViewById(R.id.poa_slide_image);
            title = view.findViewById(R.id.poa_slide_title);
        }
    }
}
