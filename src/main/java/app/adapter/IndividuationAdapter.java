/*
 * Shows personalization blocks in a recycler list, turning each IndividuationListEntity into one
 * of three card views. getItemType picks the card type from which of the entity's lists is
 * non-empty. onCreateItemViewHolder wraps the matching custom view in a holder, and
 * onBindItemViewHolder casts back to that holder and binds the entity. Every holder forwards
 * clicks to the one registered IndividuationActionListener, passing its type code, the row
 * position and the position inside the card.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.views.BaseIndividuationNewsView;
import com.drabetro.cloud.views.FiveIndividuationNewsView;
import com.drabetro.cloud.views.IndividuationPlatformView;
import com.drabetro.cloud.views.IndividuationScrollView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

public class IndividuationAdapter extends RefreshRecyclerAdapter<IndividuationListEntity> {

    /**
     * contentPosition is the index inside the card that was clicked. isAttention is true only for
     * the follow button of a type 3 card.
     */
    public interface IndividuationActionListener {
        /**
         * type 1: service; type 2:五篇文章; type 3：自媒体聚合
         */
        void onItemAction(int type, View view, int position, int contentPosition, boolean isAttention);
    }

    /**
     * Stays null until setItemActionListener is called. Every click callback checks it, so clicks
     * made before registration are dropped.
     */
    private IndividuationActionListener listener;

    public IndividuationAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setItemActionListener(IndividuationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(RecyclerViewWithHeaderFooter.HeaderFooterViewHolder hfViewHolder, int itemPosition) {
        // The casts rely on getItemType returning the same value the holder was created for. Rows
        // of any other type are left unbound.
        switch (getItemType(itemPosition)) {
            case 1:
                ServiceHolder serviceHolder = (ServiceHolder) hfViewHolder;
                serviceHolder.bind(itemPosition);
                break;
            case 2:
                FiveNewsHolder fiveNewsHolder = (FiveNewsHolder) hfViewHolder;
                fiveNewsHolder.bind(itemPosition);
                break;
            case 3:
                PlatformHolder platformHolder = (PlatformHolder) hfViewHolder;
                platformHolder.bind(itemPosition);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.HeaderFooterViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                IndividuationScrollView scrollView = new IndividuationScrollView(context);
                return new ServiceHolder(scrollView);
            case 2:
                FiveIndividuationNewsView admanageView = new FiveIndividuationNewsView(context);
                return new FiveNewsHolder(admanageView);
            case 3:
                IndividuationPlatformView platformView = new IndividuationPlatformView(context);
                return new PlatformHolder(platformView);
            default:
                break;
        }

        // Any view type other than 1 to 3 gets no holder.
        return null;
    }

    @Override
    public int getItemType(int position) {
        IndividuationListEntity entity = getItem(position);
        if(entity == null) {
            return super.getItemType(position);
        }

        // The checks run in priority order: service, then lists, then ctmedia. An entity with both
        // service entries and lists is therefore shown as a service card. An entity whose three
        // lists are all null or empty falls back to the base type.
        if(entity.getService() != null && entity.getService().size()>0) {
            return 1;
        }
        else if(entity.getLists() != null && entity.getLists().size()>0) {
            return 2;
        }
        else if(entity.getCtmedia() !=null && entity.getCtmedia().size()>0) {
            return 3;
        }

        return super.getItemType(position);
    }

    /**
     * Wraps the horizontal service strip, which receives only the entity's service list.
     */
    class ServiceHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        IndividuationScrollView scrollView;

        ServiceHolder(IndividuationScrollView view) {
            super(view);
            scrollView = view;
        }

        /**
         * position is captured for the click callback. Each bind installs a new listener, so a
         * recycled view reports its current row rather than an earlier one.
         */
        void bind(final int position) {
            IndividuationListEntity entity = items.get(position);
            scrollView.setData(entity.getService());
            scrollView.setOnIndividuationServiceItemClickListener(new IndividuationScrollView.ServiceItemClickListener() {
                @Override
                public void onServiceItemClick(View view, int contentPosition) {
                    if(listener != null) {
                        listener.onItemAction(1, view, position, contentPosition, false);
                    }
                }
            });
        }
    }

    /**
     * Wraps the five-article card, which receives the whole entity.
     */
    class FiveNewsHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        FiveIndividuationNewsView newsView;

        FiveNewsHolder(FiveIndividuationNewsView view) {
            super(view);
            newsView = view;
        }

        void bind(final int position) {
            IndividuationListEntity entity = items.get(position);
            newsView.setData(entity);
            newsView.setOnNewsItemClickListener(new BaseIndividuationNewsView.NewsItemClickListener() {
                @Override
                public void onNewsItemClick(View view, int contentPosition) {
                    if(listener != null) {
                        listener.onItemAction(2, view, position, contentPosition, false);
                    }
                }
            });
        }
    }

    /**
     * Wraps the media-platform card. It reports two kinds of click, both under type 3.
     */
    class PlatformHolder extends RecyclerViewWithHeaderFooter.HeaderFooterViewHolder {

        private IndividuationPlatformView platformView;

        PlatformHolder(IndividuationPlatformView view) {
            super(view);
            platformView = view;
        }

        void bind(final int position) {
            IndividuationListEntity entity = items.get(position);
            platformView.setData(entity);
            // A follow click is the only action reported with isAttention true.
            platformView.setOnIndividuationPlatformFollowClickListener(new IndividuationPlatformView.FollowClickListener() {
                @Override
                public void onFollowClick(View view, int contentPosition) {
                    if(listener != null) {
                        listener.onItemAction(3, view, position, contentPosition, true);
                    }
                }
            });
            // Taps on the card's items report isAttention false, so the listener can tell them
            // apart from follow clicks.
            platformView.setOnCardSlideNewsViewItemClickListener(new IndividuationPlatformView.PlatformItemClickListener() {
                @Override
                public void onPlatformItemClick(View view, int contentPosition) {
                    if(listener != null) {
                        listener.onItemAction(3, view, position, contentPosition,false);
                    }
                }
            });
        }
    }

}
