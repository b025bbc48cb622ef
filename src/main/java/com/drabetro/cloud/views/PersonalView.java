package com.drabetro.cloud.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.adapter.PersonalServiceAdapter;
import app.comment.PersonalServiceManager;

import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;

// The personal page's service grid: the services to show (showServices), "number" to a row.
public class PersonalView extends LinearLayout {
    private final GridView gridView;

    public PersonalView(Context context) {
        super(context);
        gridView = new ScrollViewGridView(context);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(PersonalServiceListEntity entity) {
        gridView.setNumColumns(entity.getNumber() > 0 ? entity.getNumber() : 4);
        final PersonalServiceAdapter adapter = new PersonalServiceAdapter(getContext(), entity.getShowServices());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalServiceItemEntity item = adapter.getItem(position);
                if (!item.isLast) {
                    PersonalServiceManager.openService(getContext(), item, "Service");
                }
            }
        });
    }
}
