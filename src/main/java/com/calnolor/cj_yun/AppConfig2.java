package com.calnolor.cj_yun;

/** Build switches of this app: WeChat app id for the open SDK, custom fonts, clickable guide slides. */
public class AppConfig2 {
    public static final String WX_APP_ID = "";
    public static final boolean customFontEnabled = false;
    public static final boolean disableSlideClick = false;
}
