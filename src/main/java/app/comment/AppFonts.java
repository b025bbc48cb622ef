/*
 * Supplies the regular and bold typefaces. With AppConfig2.customFontEnabled off it returns the
 * platform default style; otherwise it loads the asset typeface once and keeps it in a static
 * field for later calls. initCalligraphy sets Calligraphy's default font path and its fontPath
 * attribute.
 */
package app.comment;

import android.content.Context;
import android.graphics.Typeface;

import com.cj.yun.yunyang.R;
import com.calnolor.cj_yun.AppConfig2;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * app специфичные настройки шрифтов
 */
public class AppFonts
{
	private static Typeface regularTypeface;
	private static Typeface boldTypeface;

	public static Typeface getRegularFont(Context context)
	{
		// The flag is checked on every call, so a cached typeface is returned only while custom
		// fonts are on.
		if (!AppConfig2.customFontEnabled) {
			return Typeface.defaultFromStyle(Typeface.NORMAL);
		}
		if (regularTypeface == null)
		{
			regularTypeface = Typeface.createFromAsset(context.getAssets(), "");
		}
		return regularTypeface;
	}

	public static Typeface getBoldFont(Context context)
	{
		if (!AppConfig2.customFontEnabled) {
			return Typeface.defaultFromStyle(Typeface.BOLD);
		}
		if (boldTypeface == null)
		{
			boldTypeface = Typeface.createFromAsset(context.getAssets(), "");
		}
		return boldTypeface;
	}

	public static void initCalligraphy()
	{
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("")
				.setFontAttrId(R.attr.fontPath)
				.build());
	}
}
