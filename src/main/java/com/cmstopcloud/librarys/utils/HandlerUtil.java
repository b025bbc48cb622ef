package com.cmstopcloud.librarys.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message carrying an object, after a delay (ms).
 */
public class HandlerUtil {

    public static void sendMessages(Handler handler, int what, long delayMillis, Object obj) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage(what, obj);
        handler.sendMessageDelayed(message, delayMillis);
    }
}
