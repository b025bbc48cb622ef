// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone): not served by any registry.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotExist() {
        return new cn.sharesdk.tencent.qq.QQClientNotExistException();
    }
}
