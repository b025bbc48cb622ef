// Stand-in for ShareSDK: the error reported when the platform's client app is not installed.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
