/*
 * Turns each IndividuationListEntity into one of three row views, chosen by which of its lists
 * holds data, and forwards clicks inside those rows to one ItemActionListener. getViewType picks
 * the kind, and createView builds and fills a new view for it. createView also wires click
 * callbacks that report the kind, the row position and the index inside the row. The listener is
 * read when a click happens, so it can be set before or after rows are built.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.views.BaseIndividuationNewsView;
import com.drabetro.cloud.views.IndividuationNewsView;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.drabetro.cloud.views.IndividuationScrollView;

public class IndividuationListAdapter extends BaseListAdapter<IndividuationListEntity> {

    /**
     * Null until setOnItemClickListener is called; every callback checks it, so clicks made while
     * no listener is set are dropped.
     */
    private ItemActionListener listener;

    public IndividuationListAdapter(Context context) {
        this.context = context;
    }
    public interface ItemActionListener{
        void onItemAction(int type, View v, int positon, int subPosition, boolean isSubitem);//type:1.service  2.news 3.platform
    }

    /**
     * Builds a new view on each call and ignores convertView, so rows are never recycled. The row
     * position is captured as a final value by the click callbacks, so each view reports the
     * position it was built for.
     */
    @Override
    protected View createView(final int position, View convertView, ViewGroup parent) {
        // Type 1 fills its view from the service list, while types 2 and 3 get the whole entity;
        // type 0 skips the switch and reaches the blank view below.
        switch (getViewType(items.get(position))){
            case 1:
                IndividuationScrollView scrollView = new IndividuationScrollView(context);
                scrollView.setData(items.get(position).getService());
                scrollView.setOnIndividuationServiceItemClickListener(new IndividuationScrollView.ServiceItemClickListener() {
                    @Override
                    public void onServiceItemClick(View v, int subPosition) {
                        if (listener != null){
                            listener.onItemAction(1,v,position,subPosition,false);
                        }
                    }
                });
                return scrollView;
            case 2:
                BaseIndividuationNewsView individuationNewsView = new IndividuationNewsView(context);
                individuationNewsView.setData(items.get(position));
                individuationNewsView.setOnNewsItemClickListener(new BaseIndividuationNewsView.NewsItemClickListener() {
                    @Override
                    public void onNewsItemClick(View v, int subPosition) {
                        if (listener != null){
                            listener.onItemAction(2,v, position,subPosition,false);
                        }
                    }
                });
                return individuationNewsView;
            case 3:
                IndividuationPlatformView platformView = new IndividuationPlatformView(context);
                platformView.setData(items.get(position));
                platformView.setOnIndividuationPlatformFollowClickListener(new IndividuationPlatformView.FollowClickListener() {
                    @Override
                    public void onFollowClick(View v, int subPosition) {
                        if (listener != null){
                            // The follow click is the only one reported with isSubitem true; a
                            // click on a platform item sends false with the same type 3.
                            listener.onItemAction(3,v,position,subPosition,true);
                        }
                    }
                });
                platformView.setOnCardSlideNewsViewItemClickListener(new IndividuationPlatformView.PlatformItemClickListener() {
                    @Override
                    public void onPlatformItemClick(View v, int subPosition) {
                        if (listener != null){
                            listener.onItemAction(3,v,position,subPosition,false);
                        }
                    }
                });
                return platformView;
        }
        // Reached for type 0, meaning a null item or one whose three lists are all null or empty,
        // and gives a blank row.
        return new View(context);
    }

    /**
     * Checks the lists in a fixed order, so an item with both services and news counts as type 1
     * only; for example, an empty service list, lists of size 2 and ctmedia of size 1 give 2.
     */
    protected int getViewType(IndividuationListEntity item) {
        if (item == null){
            return 0;
        }else if (item.getService() != null && item.getService().size() > 0){
            return 1;
        }else if (item.getLists() != null && item.getLists().size() > 0){
            return 2;
        }else if (item.getCtmedia() != null && item.getCtmedia().size() > 0){
            return 3;
        }else {
            return 0;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click forwarding.
     */
    public void setOnItemClickListener(ItemActionListener listener){
        this.listener = listener;
    }
}
