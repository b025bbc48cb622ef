// Stand-in for the Xiaomi push device SDK (com.xiaomi.mipush.sdk.PushMessageReceiver), its obfuscated
// callbacks kept: a = onCommandResult, b = onNotificationMessageArrived, c = onNotificationMessageClicked,
// e = onReceivePassThroughMessage, f = onReceiveRegisterResult, g = onRequirePermissions.
// The host has no MiPush service, so none is ever called.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void a(Context context, MiPushCommandMessage message) {
    }

    public void b(Context context, MiPushMessage message) {
    }

    public void c(Context context, MiPushMessage message) {
    }

    public void e(Context context, MiPushMessage message) {
    }

    public void f(Context context, MiPushCommandMessage message) {
    }

    public void g(Context context, String[] permissions) {
    }
}
