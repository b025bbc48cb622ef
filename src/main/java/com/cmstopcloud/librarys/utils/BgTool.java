package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Icons drawn as glyphs of icon fonts: a TextView gets the font, the icon's character (a string resource)
 * and a colour. text_icon_* glyphs come from assets/fonts/iconfont.ttf, txicon_* glyphs from assets/fonts/txicon.ttf.
 * Without the font file the view keeps its typeface.
 */
public class BgTool {

    private static final String ICON_FONT = "fonts/iconfont.ttf";
    private static final String TX_ICON_FONT = "fonts/txicon.ttf";
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /** The icon, in the view's own colour. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes) {
        setIcon(context, textView, ICON_FONT, iconRes);
    }

    /** The icon in a colour value. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int color) {
        setIcon(context, textView, ICON_FONT, iconRes);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /** The icon in a colour: a resource id when isColorRes, else a colour value. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int color, boolean isColorRes) {
        setTextColorAndIcon(context, textView, iconRes, isColorRes ? context.getResources().getColor(color) : color);
    }

    public static void setTextBgIcon(Context context, TextView textView, int iconRes) {
        setIcon(context, textView, TX_ICON_FONT, iconRes);
    }

    public static void setTextBgIcon(Context context, TextView textView, int iconRes, int colorRes) {
        setIcon(context, textView, TX_ICON_FONT, iconRes);
        if (textView != null) {
            textView.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    /** The weather glyph of a weather type (string resource txicon_weather_TYPE), in a colour resource. */
    public static void setWeatherIcon(Context context, TextView textView, int colorRes, String weatherType) {
        int iconRes = context.getResources().getIdentifier("txicon_weather_" + weatherType, "string", context.getPackageName());
        if (iconRes != 0) {
            setTextBgIcon(context, textView, iconRes, colorRes);
        } else if (textView != null) {
            textView.setText("");
            textView.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    private static void setIcon(Context context, TextView textView, String font, int iconRes) {
        if (textView == null) {
            return;
        }
        Typeface typeface = getTypeface(context, font);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setText(iconRes);
    }

    private static synchronized Typeface getTypeface(Context context, String font) {
        if (!TYPEFACES.containsKey(font)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), font);
            } catch (RuntimeException e) {
                // the font is not shipped
            }
            TYPEFACES.put(font, typeface);
        }
        return TYPEFACES.get(font);
    }
}
