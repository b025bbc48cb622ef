// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud.SpeechSynthesizer): not served by any registry.
// The speech engine (Msc native library) is not on the host, so createSynthesizer returns null, as the
// real SDK does when its engine cannot be loaded.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer {
    /** the real SDK's "component not installed" error */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
        return null;
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ERROR_ENGINE_NOT_SUPPORTED;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public boolean isSpeaking() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
