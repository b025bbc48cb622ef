/*
 * A BaseListAdapter of category entities that supplies no rows: createView throws
 * AbstractMethodError for every position.
 */
package app.ask.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.adapter.BaseListAdapter;
import com.drabetro.cloud.askpoliticsaccount.entity.AskCategoryEntity;

public class AskCategoryAdapter extends BaseListAdapter<AskCategoryEntity> {

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        throw new AbstractMethodError();
    }
}
