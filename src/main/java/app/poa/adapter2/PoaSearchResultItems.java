/*
 * Sends mixed search results to four kinds of row: account, consult, news and category header.
 * getItemType checks which field of a result is set, in the order account, consult, info, and
 * treats a result with none of them as a category. createViewHolder and bindItem then send each
 * type to its own builder, reusing the news and account adapters. News results keep the news types
 * 0 and 1, so they do not clash with the search types 2, 3 and 11.
 */
package app.poa.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.consult.item.NewsItemViews;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.politicalofficialaccount.entity.CategoryEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter.HeaderFooterViewHolder;

public class PoaSearchResultItems {

    /**
     * The holder must have been created for the same type. Types 0 and 1 reach the default branch
     * and are bound as news items using the result's info.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView,
                                HeaderFooterViewHolder viewHolder, POASearchResultItemEntity resultItem) {
        int itemType = getItemType(resultItem);
        switch (itemType) {
            case 11: // category
                PoaCategoryHolder categoryHolder = (PoaCategoryHolder) viewHolder;
                categoryHolder.bind(resultItem.getCategory());
                break;
            case 2: // consult
                NewsItemViews.bindNewsItem(viewHolder, resultItem.getConsult());
                break;
            case 3: // account
                PoaAccountAdapter.bindAccount(viewHolder, resultItem.getAccount(), 3);
                break;
            default:
                PoaNewsItems.bindItem(recyclerView, viewHolder, resultItem.getInfo());
                break;
        }
    }

    /**
     * Order matters when several fields are set: a result with both an account and a consult is
     * typed 3. For example, with account and consult null and info having thumb ratio 0, the
     * result is 0.
     */
    public static int getItemType(POASearchResultItemEntity item) {
        if (item.getAccount() != null) {
            return 3;
        } else if (item.getConsult() != null) {
            return 2;
        } else if (item.getInfo() != null) {
            return PoaNewsItems.getItemType(item.getInfo());
        }

        return 11;
    }

    /**
     * Types not matched here, in practice 0 and 1, fall through to the news builder, which treats
     * anything other than 0 as the right-picture layout.
     */
    public static HeaderFooterViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3: // account
                return PoaAccountAdapter.createViewHolder(parent, viewType);
            case 11: // category
                View categoryItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poa_category_item_view, parent, false);
                PoaCategoryHolder poaCategoryHolder = new PoaCategoryHolder(categoryItemView);
                return poaCategoryHolder;
            case 2: // consult
                return NewsItemViews.createNewsItemHolder(parent, viewType);
        }

        return PoaNewsItems.createViewHolder(parent, viewType);
    }

    /**
     * Returns true for every account, consult or news result, and false only for results with none
     * of those fields set.
     */
    public static boolean isNonCategory(POASearchResultItemEntity item) {
        return getItemType(item) != 11;
    }

    public static class PoaCategoryHolder extends HeaderFooterViewHolder {
        private TextView nameText;
        private View topLine;

        public PoaCategoryHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            topLine = itemView.findViewById(R.id.top_line);
        }

        /**
         * When hidden, the top divider is GONE rather than INVISIBLE, so it takes no space.
         */
        public void bind(CategoryEntity categoryItem) {
            topLine.setVisibility(categoryItem.isTopVisible() ? View.VISIBLE : View.GONE);
            nameText.setText(categoryItem.getName());
        }
    }
}
