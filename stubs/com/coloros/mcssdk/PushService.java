// Stand-in for the OPPO push device SDK (com.coloros.mcssdk.PushService), its obfuscated names kept:
// a = processMessage(Context, AppMessage), b = processMessage(Context, SptDataMessage),
// c = processMessage(Context, CommandMessage). The host has no OPPO push service: nothing calls them.
package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.coloros.mcssdk.h.a_2;
import com.coloros.mcssdk.h.b_2;
import com.coloros.mcssdk.h.d_2;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void a(Context context, a_2 appMessage) {
    }

    public void b(Context context, d_2 sptDataMessage) {
    }

    public void c(Context context, b_2 commandMessage) {
    }
}
