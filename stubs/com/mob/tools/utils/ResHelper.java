// Stand-in for MobTools (com.mob.tools.utils.ResHelper): looks resources up by name.
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringRes(Context context, String name) {
        return getResId(context, "string", name);
    }
}
