package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cj.yun.yunyang.R;

import java.util.ArrayList;
import java.util.List;

/** A drop-down picker: its layout (getLayoutId) shows the chosen item in R.id.spinnerText; a tap lists the items under it. */
public abstract class CmsSpinner extends FrameLayout {

    private final TextView textView;
    private final ListPopupWindow popup;
    private List<String> list = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    public CmsSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        textView = findViewById(R.id.spinnerText);
        textView.setTextColor(ContextCompat.getColor(context, getTextColor()));
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(list.get(position));
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!list.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract int getTextColor();

    public void setList(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
        popup.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_item, R.id.text1, this.list));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
