/*
 * Picks a row layout and holder for each news item by its style number, then binds the item to
 * that holder. getViewHolder inflates one of four layouts from the view type. bindItem later works
 * out the style again from the item itself and casts the holder to the matching class. So the two
 * switches must keep the same cases, and the view type passed in must be the style of the item
 * later bound to it, or the cast throws a ClassCastException.
 */
package app.news.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.PlatformNewsViewHolder;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;

public class FiveNewsItemBinder extends FiveNewsItemUtils {

    /**
     * The holder is never inspected; its class is inferred from the item. For example, style 2
     * casts to BigPicHolder, while styles 1, 3 or 5 all fall through to RightPicHolder.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter footer, RecyclerViewWithHeaderFooter.HeaderFooterViewHolder holder, NewItem item) {
        int style = FiveNewsItemUtils.getNewsItemStyle(item);
        // 0: gallery, 2: big picture, 4: platform; every other style uses the right-picture holder
        switch (style) {
            case 0:
                ((GalleryHolder)holder).bindData(footer, item);
                break;
            case 2:
                ((BigPicHolder)holder).bindData(footer, item);
                break;
            case 4:
                ((PlatformNewsViewHolder)holder).bindData(item);
                break;
            default:
                ((RightPicHolder)holder).bindData(footer, item);
                break;
        }

    }

    public static RecyclerViewWithHeaderFooter.HeaderFooterViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewWithHeaderFooter.HeaderFooterViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                // Each layout is inflated with attachToRoot false because the RecyclerView
                // attaches the row view itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_gallery_pic, parent, false);
                viewHolder= new GalleryHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_big_pic, parent, false);
                viewHolder= new BigPicHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list_paltform, parent, false);
                viewHolder = new PlatformNewsViewHolder(parent.getContext(), view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.five_news_item_sytle_right_pic, parent, false);
                viewHolder= new RightPicHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * These subclasses only delegate to their base holders; they are the concrete types that
     * getViewHolder creates and bindItem casts to.
     */
    public static class RightPicHolder extends FiveNewsItemUtils.RightPicViewHolder {
        public RightPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter footer, NewItem item) {
            super.bindData(footer, item);

        }
    }

    public static class GalleryHolder extends FiveNewsItemUtils.GalleryViewHolder {
        public GalleryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter footer, NewItem item) {
            super.bindData(footer, item);

        }
    }

    public static class BigPicHolder extends FiveNewsItemUtils.BigPicViewHolder {
        public BigPicHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecyclerViewWithHeaderFooter footer, NewItem item) {
            super.bindData(footer, item);
        }
    }
}
