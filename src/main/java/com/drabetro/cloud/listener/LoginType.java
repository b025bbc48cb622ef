package com.drabetro.cloud.listener;

/**
 * Why the sign-in screen was opened: the screen that asked for it picks up the result by this type.
 */
public enum LoginType {
    DEFAULT_TYPE,
    LOGIN,
    ADDCONSULT,
    MYCONSULT,
    ADD_POA_CONSULT,
    ADDNEWSBROKE,
    MYNEWSBROKE,
    OAENTERPLATFORM,
    PLATFORMHOMEMYQA,
    POAHOMEMYQA,
    REPLYCOMMENT,
    GOODDETAIL,
    GDY_LOGIN,
    JSSDK,
    JSSDK_RELOGIN,
    SCAN_LOGIN
}
