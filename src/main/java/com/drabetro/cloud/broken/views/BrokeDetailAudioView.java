package com.drabetro.cloud.broken.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An audio attachment shown on a detail page (my consult questions); AppData keeps them so that
 * leaving the page pauses them all.
 */
public class BrokeDetailAudioView extends BrokenAudioView {

    public BrokeDetailAudioView(Context context) {
        super(context);
    }

    public BrokeDetailAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
