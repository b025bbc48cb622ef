/*
 * Reads a long text aloud with the iFlytek speech synthesizer by splitting it into segments and
 * speaking them in turn. setText fills the segments, speakNextSegment starts the one at
 * segmentIndex, and the listener's onCompleted chains to the next segment until isFinished, then
 * posts a MessageEvent on EventBus. The started, speaking and completed flags expose that progress
 * to callers. stop destroys the synthesizer and rewinds the index, and the next speakNextSegment
 * recreates it from the stored application context.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.os.Bundle;

import com.drabetro.common.MessageEvent;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class SpeechHelper {
    private boolean started = false;
    private boolean speaking = false;
    private boolean completed = false;
    private SpeechSynthesizer synthesizer;
    private Context appContext;
    private List<String> segments = new ArrayList<>();
    /**
     * Static and shared by every instance; a change affects only texts split by later setText
     * calls.
     */
    public static int maxSegmentLength = 500;
    private int segmentIndex = 0;
    private SynthesizerListener listener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Runs after each segment ends; segmentIndex already points past the segment just
            // spoken, so with three segments the event is posted after the third.
            if (isFinished()) {
                speaking = false;
                completed = true;
                MessageEvent message = new MessageEvent(3, 102);
                EventBus.getDefault().post(message);
            } else {
                speakNextSegment();
                speaking = true;
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {

        }
    };

    public SpeechHelper(Context poContext) {
        init(poContext);
    }

    /**
     * Keeps the application context so speakNextSegment can rebuild the synthesizer after stop has
     * destroyed it; if createSynthesizer returns null, the parameters are skipped and the speaking
     * calls do nothing.
     */
    public void init(Context mContext) {
        appContext = mContext.getApplicationContext();
        // 设置你申请的应用appid
        SpeechUtility.createUtility(mContext, SpeechConstant.APPID + "=YOUR_APP_ID");

        synthesizer = SpeechSynthesizer.createSynthesizer(mContext, null);
        if (null == synthesizer) {
            return;
        }
        //设置参数
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyu");
        //设置合成语速
        synthesizer.setParameter(SpeechConstant.SPEED, "50");
        //设置合成音调
        synthesizer.setParameter(SpeechConstant.PITCH, "50");
        //设置合成音量
        synthesizer.setParameter(SpeechConstant.VOLUME, "50");
        //设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isFinished() {
        // True at once for an empty list, and once segmentIndex reaches the count, for example
        // index 2 with 2 segments.
        return segments == null || segmentIndex >= segments.size();
    }

    public void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
            started = false;
            speaking = false;
        }
        // Runs even when no synthesizer exists, so the next speakNextSegment always restarts from
        // the first segment.
        resetIndex();
    }

    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            speaking = false;
        }
    }

    public void resetIndex() {
        segmentIndex = 0;
    }

    public void resume() {
        // Requires started, so resume before any segment has been spoken does nothing; pause
        // leaves started set.
        if (synthesizer != null && started) {
            synthesizer.resumeSpeaking();
            speaking = true;
        }
    }

    public void setText(String text) {
        segments = StringUtils.splitStringToList(text, maxSegmentLength);
    }

    public void speakNextSegment() {
        if (synthesizer == null && appContext != null) {
            init(appContext);
        }
        // segmentIndex must be below segments.size() here, which callers ensure by checking
        // isFinished. An empty segment is neither spoken nor passed over, so no completion
        // callback follows and the chain halts at it.
        if (synthesizer != null && segments != null && segments.size() > 0 && !StringUtils.isEmpty(segments.get(segmentIndex))) {
            int code = synthesizer.startSpeaking(segments.get(segmentIndex), listener);
            started = true;
            speaking = true;
            completed = false;
            Logger2.error("speech", "code=" + code);
            // Advanced right after starting, before onCompleted runs, which is what the isFinished
            // check in the listener relies on.
            segmentIndex++;
        }
    }
}
