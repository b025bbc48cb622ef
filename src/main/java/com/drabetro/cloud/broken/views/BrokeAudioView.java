package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cj.yun.yunyang.R;

/**
 * A recorded audio in the media list of a tip-off being written: play / pause, length and a delete button.
 * On a detail page (isDetail) the delete button is hidden.
 */
public class BrokeAudioView extends BrokenAudioView {

    public interface OnDeleteAudioClickListener {
        void onDeleteAudioClick(View v);
    }

    private final TextView deleteView;
    private OnDeleteAudioClickListener deleteListener;

    public BrokeAudioView(Context context) {
        this(context, null);
    }

    public BrokeAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteView = new TextView(context);
        deleteView.setText(R.string.broke_audio_delete);
        deleteView.setTextColor(getResources().getColor(R.color.color_999999));
        addView(deleteView);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                if (deleteListener != null) {
                    deleteListener.onDeleteAudioClick(v);
                }
            }
        });
    }

    public void setAudioData(String url, int seconds, boolean isDetail) {
        setAudioData(url, seconds);
        deleteView.setVisibility(isDetail ? GONE : VISIBLE);
    }

    public void setOnDeleteAudioClickListener(OnDeleteAudioClickListener listener) {
        this.deleteListener = listener;
    }
}
