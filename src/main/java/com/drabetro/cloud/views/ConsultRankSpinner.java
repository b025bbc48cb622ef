package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The consult ranking's period picker (year, month, week, day): shows the chosen period; a tap drops the
 * list down and the picked row is reported to the item-click listener.
 */
public class ConsultRankSpinner extends AppCompatTextView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final List<String> list = new ArrayList<>();
    private final ListPopupWindow popupWindow;
    private AdapterView.OnItemClickListener itemClickListener;

    public ConsultRankSpinner(Context context) {
        this(context, null);
    }

    public ConsultRankSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(this);
        setOnClickListener(this);
    }

    public void setList(List<String> titles) {
        list.clear();
        list.addAll(titles);
        popupWindow.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list));
        if (getText().length() == 0 && !list.isEmpty()) {
            setText(list.get(0));
        }
    }

    public void setSelection(int position) {
        if (position >= 0 && position < list.size()) {
            setText(list.get(position));
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!list.isEmpty()) {
            popupWindow.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        setSelection(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
