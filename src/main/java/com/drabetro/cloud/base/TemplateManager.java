package com.drabetro.cloud.base;

import android.content.Context;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.List;

/**
 * The app's look as the CMS sets it. This build is the fifth template (HomeAppFiveActivity, the Five*
 * views) with the fifth navigation; the theme colours are a gradient from start to end. The switches the
 * CMS may send (grey theme, upload API version, the share icon) are kept in the settings under the KEY_*
 * names.
 */
public class TemplateManager {

    public static final int TEMPLATES = 5;
    public static final int NAV_TYPE = 5;
    public static final String KEY_GREY_THEME = "template_grey_theme";
    public static final String KEY_API_VERSION = "template_api_version";
    public static final String KEY_BACK_ICON_URL = "template_back_icon_url";
    public static String wxApiId;

    public static int getTemplates(Context context) {
        return TEMPLATES;
    }

    public static int getNavType(Context context) {
        return NAV_TYPE;
    }

    /** The theme gradient: [start colour, end colour]; the end colour is the theme colour. */
    public static int[] getGradientThemeColor(Context context) {
        return new int[]{context.getResources().getColor(R.color.base_theme_start),
                context.getResources().getColor(R.color.base_theme)};
    }

    /** Whether the whole app is shown in grey (days of mourning). */
    public static boolean isGreyTheme(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue(KEY_GREY_THEME, false);
    }

    /** The version of the CMS's upload API. */
    public static int getApiVersion(Context context) {
        return XmlUtils.getInstance(context).getKeyIntValue(KEY_API_VERSION, 1);
    }

    /** The icon shared with links, "" when the CMS set none. */
    public static String getBackiconUrl(Context context) {
        return XmlUtils.getInstance(context).getKeyStringValue(KEY_BACK_ICON_URL, "");
    }

    public static String getBackIcon(Context context) {
        return getBackiconUrl(context);
    }

    /** The keys of the social platforms (share, sign-in) from the start configuration; null when none. */
    public static List<SplashStartEntity.Config.Appkey> getAppKeys(Context context) {
        SplashStartEntity entity = AppData.getInstance().getSplashStartEntity(context);
        if (entity == null || entity.getConfig() == null) {
            return null;
        }
        return entity.getConfig().getAppkey();
    }
}
