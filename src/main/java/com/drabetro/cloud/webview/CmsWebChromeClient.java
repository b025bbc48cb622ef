package com.drabetro.cloud.webview;

/**
 * The app's plain chrome client: the page's progress and title change nothing around it.
 */
public class CmsWebChromeClient extends BaseWebChromeClient {
}
