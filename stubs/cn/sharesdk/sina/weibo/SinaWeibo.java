// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo): not served by any registry.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotExist() {
        return new SinaWeiboClientNotExistException();
    }
}
