/*
 * Reuses the parent activity's screen to list news for one keyword, supplying a keyword-filtered
 * fragment as its content.
 */
package com.drabetro.cloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.fragments.KeywordNewsFragment;

public class NewsWithKeyWordActivity extends TwentyFourMoreActivity {
    private String keyword;

    /**
     * Puts the keyword under both the keyword and title extras, so the same text serves as the
     * search term and as the title value.
     */
    public static void launch(Context context, String keyWord) {
        Intent intent = new Intent(context, NewsWithKeyWordActivity.class);
        intent.putExtra("keyword", keyWord);
        intent.putExtra("title", keyWord);
        context.startActivity(intent);
    }

    @Override
    protected BaseFragment createFragment() {
        KeywordNewsFragment keywordNewsFragment = new KeywordNewsFragment();
        Bundle mBundle = new Bundle();
        // contentId is inherited from the parent; it and the keyword read in initData are both
        // handed to the fragment.
        mBundle.putString("contentId", contentId);
        mBundle.putString("keyword", keyword);
        keywordNewsFragment.setArguments(mBundle);
        return keywordNewsFragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The parent's setup runs first; keyword stays null when there is no intent.
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            keyword = intent.getStringExtra("keyword");
        }
    }

}
