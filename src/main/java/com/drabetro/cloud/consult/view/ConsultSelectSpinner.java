package com.drabetro.cloud.consult.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.entity.ConsultQuestionAreaEntity;
import com.cmstopcloud.librarys.views.refresh.RefreshRecyclerAdapter;

import java.util.List;

/**
 * One level of the consult area cascade (province, city, county): a label and the chosen area. Tapping it
 * lists the areas (setAreaList) and reports the picked index; a fixed area (setSingleText) cannot be changed.
 */
public class ConsultSelectSpinner extends LinearLayout implements View.OnClickListener {

    private final TextView labelView;
    private final TextView valueView;
    private String hint = "";
    private List<ConsultQuestionAreaEntity> areas;
    private RefreshRecyclerAdapter.RefreshListener listener;
    private boolean fixed;

    public ConsultSelectSpinner(Context context) {
        this(context, null);
    }

    public ConsultSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        labelView = new TextView(context);
        labelView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(labelView);
        valueView = new TextView(context);
        valueView.setTextColor(getResources().getColor(R.color.color_999999));
        valueView.setPadding(padding, 0, 0, 0);
        addView(valueView);
        setOnClickListener(this);
    }

    /** The level's label (e.g. "province") and the text shown while nothing is chosen. */
    public void initText(String label, String hint) {
        labelView.setText(label);
        this.hint = hint;
        valueView.setText(hint);
    }

    /** Shows a fixed area that cannot be changed. */
    public void setSingleText(String text) {
        // While fixed, a tap opens no dialog until setAreaList or reset clears the flag.
        fixed = true;
        valueView.setText(text);
        setVisibility(VISIBLE);
    }

    public void setAreaList(List<ConsultQuestionAreaEntity> areas) {
        this.areas = areas;
        // The shown text is left as it is; call reset() first to show the hint again.
        fixed = false;
        setVisibility(VISIBLE);
    }

    /**
     * Only onItemClick is called, with the picked index and this spinner.
     */
    public void setOnItemClickListener(RefreshRecyclerAdapter.RefreshListener listener) {
        this.listener = listener;
    }

    /** Forgets the choice and the areas. */
    public void reset() {
        // The visibility is left as it is; only the list, the flag and the text change.
        areas = null;
        fixed = false;
        valueView.setText(hint);
    }

    @Override
    public void onClick(final View v) {
        // A tap does nothing if the area is fixed, the list is not set, or the list is empty.
        if (fixed || areas == null || areas.isEmpty()) {
            return;
        }
        // The names are rebuilt on every tap from the list as it is now.
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setTitle(labelView.getText())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is read when the item is picked, so it must not change while
                        // the dialog is open.
                        valueView.setText(areas.get(which).getName());
                        if (listener != null) {
                            // The index is into the list given to setAreaList.
                            listener.onItemClick(which, v);
                        }
                    }
                }).show();
    }
}
