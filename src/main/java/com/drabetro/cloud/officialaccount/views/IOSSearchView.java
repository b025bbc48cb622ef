package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.BaseListAdapter;

/**
 * iOS 样式的搜索框：搜索前记下列表原有的数据，取消搜索时把它们放回列表
 */
public class IOSSearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearch(String keyword);

        void onSearchRestore();

        void onSearchClose();
    }

    private EditText editText;
    private TextView cancelView;
    private SearchViewListener searchViewListener;
    private ListView listView;
    private BaseListAdapter adapter;
    private final List preList = new ArrayList();
    private boolean searching;

    public IOSSearchView(Context context) {
        this(context, null);
    }

    public IOSSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ios_search_view, this);
        editText = findViewById(R.id.ios_search_edit);
        cancelView = findViewById(R.id.ios_search_cancel);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSearch();
            }
        });
    }

    /** 列表和它的适配器：搜索结果显示在这个列表里 */
    public void bindList(ListView listView, BaseListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    @SuppressWarnings("unchecked")
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (!searching && adapter != null) {
            preList.clear();
            preList.addAll(adapter.getItems());
        }
        searching = true;
        cancelView.setVisibility(VISIBLE);
        hideKeyboard();
        if (searchViewListener != null) {
            searchViewListener.onSearch(keyword);
        }
    }

    @SuppressWarnings("unchecked")
    private void cancelSearch() {
        editText.setText("");
        cancelView.setVisibility(GONE);
        hideKeyboard();
        if (searching) {
            searching = false;
            if (adapter != null) {
                adapter.clear();
                adapter.addAll(new ArrayList(preList));
            }
            if (listView != null) {
                listView.setSelection(0);
            }
            if (searchViewListener != null) {
                searchViewListener.onSearchRestore();
            }
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchClose();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public boolean isSearching() {
        return searching;
    }

    /** 搜索前列表里的数据 */
    public List getPreList() {
        return preList;
    }
}
