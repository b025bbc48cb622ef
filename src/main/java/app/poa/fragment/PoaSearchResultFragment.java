/*
 * Shows a combined search result as one sectioned list. The result entity and keyword come from
 * the fragment arguments or from showSearchResult. buildResultItems flattens the entity into rows
 * for accounts, consult questions and information, each section starting with a header row. Every
 * data row carries the keyword for highlighting. Rows are set only while the adapter is empty, and
 * a click opens the matching detail or account screen for the row's type. Pull, scroll and refresh
 * loading are all disabled, so the list holds exactly what one result entity supplied.
 */
package app.poa.fragment;

import android.os.Bundle;
import android.view.View;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.consult.entity.ConsultNewsItem;
import com.drabetro.cloud.politicalofficialaccount.entity.CategoryEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAAccountEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAInfoItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultItemEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import app.poa.adapter.SearchResultAdapter;
import app.poa.adapter2.PoaAccountAdapter;
import app.poa.adapter2.PoaNewsItems;
import app.poa.adapter2.PoaSearchResultItems;
import app.consult.item.NewsItemViews;

import java.util.ArrayList;
import java.util.List;

public class PoaSearchResultFragment extends BaseFragment implements RefreshRecyclerAdapter.RefreshListener {

    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerViewWithHeaderFooter recyclerView;
    protected SearchResultAdapter resultAdapter;

    /**
     * Each section is added only if its data is present. Its order is fixed: accounts, then
     * consult questions, then information. Example: 2 accounts, no questions and 1 information
     * item give 5 rows: header, account, account with the bottom hidden, header, and an
     * information row with the bottom hidden.
     */
    private List<POASearchResultItemEntity> buildResultItems(POASearchResultListEntity entity, String keyWord) {
        List<POASearchResultItemEntity> items = new ArrayList<POASearchResultItemEntity>();

        if (!isGovEmpty(entity)) {
            POASearchResultItemEntity categoryItem = new POASearchResultItemEntity();
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setName(currentActivity.getResources().getString(R.string.political_official_account));
            // The account header hides both its top and bottom parts, unlike the other two
            // headers, which show both.
            categoryEntity.setBottomVisible(false);
            categoryEntity.setTopVisible(false);
            categoryItem.setCategory(categoryEntity);
            items.add(categoryItem);

            List<POAAccountEntity> poaAccounts = entity.getGov().getData();
            for (int i = 0; i < poaAccounts.size(); i++) {
                POAAccountEntity item = poaAccounts.get(i);
                // The last entry of each section hides its bottom part, so nothing is drawn below
                // the section's final row.
                if (i == poaAccounts.size() - 1) {
                    item.setBottomVisible(false);
                }
                // The keyword is stored on the shared entity objects themselves, so it stays on
                // them after the list is built.
                item.setHighlightWord(keyWord);
                POASearchResultItemEntity poaItem = new POASearchResultItemEntity();
                poaItem.setAccount(item);
                items.add(poaItem);
            }
        }

        if (!isPoliticsEmpty(entity)) {
            POASearchResultItemEntity categoryItem = new POASearchResultItemEntity();
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setName(currentActivity.getResources().getString(R.string.politics_question));
            categoryEntity.setBottomVisible(true);
            categoryEntity.setTopVisible(true);
            categoryItem.setCategory(categoryEntity);
            items.add(categoryItem);

            // The consult section uses the same header, last-row and highlight steps as the
            // account section, wrapping ConsultNewsItem entries.
            List<ConsultNewsItem> consultItems = entity.getPolitics().getData();
            for (int i = 0; i < consultItems.size(); i++) {
                ConsultNewsItem item = consultItems.get(i);
                if (i == consultItems.size() - 1) {
                    item.setBottomVisible(false);
                }
                item.highlightWord = keyWord;
                POASearchResultItemEntity poaItem = new POASearchResultItemEntity();
                poaItem.setConsult(item);
                items.add(poaItem);
            }
        }

        if (!isInfoEmpty(entity)) {
            POASearchResultItemEntity categoryItem = new POASearchResultItemEntity();
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setName(currentActivity.getResources().getString(R.string.information));
            categoryEntity.setBottomVisible(true);
            categoryEntity.setTopVisible(true);
            categoryItem.setCategory(categoryEntity);
            items.add(categoryItem);

            // The information section repeats those steps for POAInfoItemEntity entries.
            List<POAInfoItemEntity> infoItems = entity.getInformation().getData();
            for (int i = 0; i < infoItems.size(); i++) {
                POAInfoItemEntity item = infoItems.get(i);
                if (i == infoItems.size() - 1) {
                    item.setBottomVisible(false);
                }
                item.highlightWord = keyWord;
                POASearchResultItemEntity poaItem = new POASearchResultItemEntity();
                poaItem.setInfo(item);
                items.add(poaItem);
            }
        }

        return items;
    }

    /**
     * True for a null entity, missing account group, missing list or empty list. This null-safe
     * chain is what lets buildResultItems read the data without checks.
     */
    private boolean isGovEmpty(POASearchResultListEntity entity) {
        return (null == entity
            || null == entity.getGov()
            || null == entity.getGov().getData()
            || entity.getGov().getData().size() <= 0);
    }

    /**
     * Has the same null-and-size chain as isGovEmpty, for the information group.
     */
    private boolean isInfoEmpty(POASearchResultListEntity entity) {
        return  (null == entity
            || null == entity.getInformation()
            || null == entity.getInformation().getData()
            || entity.getInformation().getData().size() <= 0);
    }

    /**
     * Has the same null-and-size chain as isGovEmpty, for the consult group.
     */
    private boolean isPoliticsEmpty(POASearchResultListEntity entity) {
        return (null == entity
            || null == entity.getPolitics()
            || null == entity.getPolitics().getData()
            || entity.getPolitics().getData().size() <= 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.five_fragment_newsitem;
    }

    @Override
    protected void initView(View view) {
        refreshView = findView(R.id.newslistview);
        // Every loading gesture is turned off, because one result entity supplies all the rows at
        // once.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setPullRefreshEnabled(false);
        recyclerView = (RecyclerViewWithHeaderFooter) refreshView.getRefreshableView();
        resultAdapter = new SearchResultAdapter(recyclerView, currentActivity);
        recyclerView.setAdapter(resultAdapter);
        // The fragment receives clicks itself and dispatches them in onItemClick.
        resultAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        POASearchResultListEntity entity = null;
        String keyWord = null;
        if (null != getArguments()) {
            // Without arguments, or without a serialized entity, the list stays empty until
            // showSearchResult fills it.
            entity = (POASearchResultListEntity) getArguments().getSerializable("entity");
            keyWord = getArguments().getString("keyWord");
        }
        if (entity != null) {
            List<POASearchResultItemEntity> data = buildResultItems(entity, keyWord);
            resultAdapter.setList(data);
        }
    }

    public void showSearchResult(POASearchResultListEntity entity, String keyWord) {
        // Fills the list only while it is empty, so a second result is ignored unless clearResults
        // runs first. Before initView creates the adapter, the call does nothing.
        if (resultAdapter != null && resultAdapter.getDataSize() == 0) {
            resultAdapter.setList(buildResultItems(entity, keyWord));
        }
    }

    public void clearResults() {
        // Empties the adapter so the next showSearchResult call can fill it again.
        if (resultAdapter != null) {
            resultAdapter.clear();
        }
    }

    @Override
    public void onItemClick(int position, View view) {
        // Ignores clicks while the list is missing or empty.
        if (null == resultAdapter || null == resultAdapter.getList() || resultAdapter.getList().size() <= 0) {
            return;
        }
        POASearchResultItemEntity item = (POASearchResultItemEntity) resultAdapter.getList().get(position);
        // 2: consult item, 3: account, anything else: information item
        int itemType = PoaSearchResultItems.getItemType(item);
        if (itemType == 2) {
            NewsItemViews.openNewsDetail(currentActivity, item.getConsult(), view);
        } else if (itemType == 3) {
            PoaAccountAdapter.openAccount(currentActivity, item.getAccount());
        } else {
            PoaNewsItems.openNewsDetail(currentActivity, item.getInfo(), view);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
