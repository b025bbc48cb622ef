package com.drabetro.cloud.cjy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/** A search box: searching a keyword hands it to the listener's onTagSelected, emptying the box calls onClear. */
public class CJYSearchView extends LinearLayout {

    private final EditText editText;
    private OneLineCallback listener;

    public CJYSearchView(Context context) {
        this(context, null);
    }

    public CJYSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cjy_search_view, this);
        editText = findViewById(R.id.searchEditText);
        final View clearView = findViewById(R.id.searchClearView);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = editText.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null && !TextUtils.isEmpty(keyword)) {
                    listener.onTagSelected(keyword);
                }
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                if (s.length() == 0 && listener != null) {
                    listener.onClear();
                }
            }
        });
    }

    public void setCJYSearchViewListener(OneLineCallback listener) {
        this.listener = listener;
    }
}
