// Stand-in for ShareSDK (cn.sharesdk.wechat.utils.WXAppExtendObject): app data WeChat hands back.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
