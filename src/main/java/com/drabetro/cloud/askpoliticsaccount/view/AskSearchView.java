package com.drabetro.cloud.askpoliticsaccount.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

/**
 * The search bar of the ask-politics search: a keyword box (search on the keyboard's search key), a clear
 * button that also empties the attached result list, and cancel.
 */
public class AskSearchView extends LinearLayout implements View.OnClickListener {

    public interface SearchViewListener {
        void onCancelSearch();

        void onSearch(String keyword);

        void onClearSearch();
    }

    private final EditText keywordEdit;
    private final TextView clearView;
    private final TextView cancelView;
    private SearchViewListener listener;
    private RecyclerView resultList;
    private RefreshRecyclerAdapter<?> resultAdapter;

    public AskSearchView(Context context) {
        this(context, null);
    }

    public AskSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);
        keywordEdit = new EditText(context);
        keywordEdit.setHint(R.string.ask_search_hint);
        keywordEdit.setSingleLine(true);
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(keywordEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new TextView(context);
        clearView.setText(R.string.ask_search_clear);
        clearView.setPadding(padding, 0, padding, 0);
        addView(clearView);
        cancelView = new TextView(context);
        cancelView.setText(R.string.consult_back);
        addView(cancelView);
        clearView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchViewListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /** The list that shows the results, emptied when the keyword is cleared. */
    public void attachResultList(RecyclerView resultList, RefreshRecyclerAdapter<?> resultAdapter) {
        this.resultList = resultList;
        this.resultAdapter = resultAdapter;
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideKeyboard();
        if (listener != null) {
            listener.onSearch(keyword);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearView) {
            keywordEdit.setText("");
            if (resultAdapter != null) {
                resultAdapter.clear();
            }
            if (resultList != null) {
                resultList.scrollToPosition(0);
            }
            if (listener != null) {
                listener.onClearSearch();
            }
        } else if (v == cancelView) {
            hideKeyboard();
            if (listener != null) {
                listener.onCancelSearch();
            }
            if (getContext() instanceof android.app.Activity) {
                ((android.app.Activity) getContext()).finish();
            }
        }
    }
}
