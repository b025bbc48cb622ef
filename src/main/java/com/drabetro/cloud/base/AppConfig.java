package com.drabetro.cloud.base;

/**
 * Fixed settings of the app.
 */
public class AppConfig {

    /** The kinds of content statistics sent with requestTjWithSid: like, share, comment, read. */
    public static final String[] TJs = {"like", "share", "comment", "read"};
}
