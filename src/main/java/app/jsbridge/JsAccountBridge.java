/*
 * Answers account requests from a web page's JavaScript bridge by building a JSON reply and
 * posting it to the supplied Handler as a message with what code 200. Login and re-login open the
 * login screen and listen on EventBus for the resulting LoginAccountEntity, then reply and
 * unregister when it arrives. Logout calls the server first, then clears push registration,
 * third-party authorizations and the stored account before replying.
 */
package app.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.BaseMemberEntity;
import com.drabetro.cloud.entities.JsSdkAccountEntity;
import com.drabetro.cloud.entities.JsSdkEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import app.push.provider.PushManager;

import de.greenrobot.event.EventBus;

public class JsAccountBridge {
    /**
     * Used to read the stored account and to launch the login screen, and serves as the context
     * for the logout request.
     */
    private Activity activity;
    /**
     * Receives every JSON reply, so its owner must handle messages whose what code is 200.
     */
    private Handler handler;

    public JsAccountBridge(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * EventBus callback that login registers under the name afterLogin; it replies reLogin for a
     * forced login and userLogin for a normal one, and any other login type gets no reply.
     */
    public void afterLogin(LoginAccountEntity entity) {
        LoginType loginType = entity.loginType;
        if (loginType == LoginType.JSSDK_RELOGIN) {
            sendResult("reLogin");
        } else if (loginType == LoginType.JSSDK) {
            sendResult("userLogin");
        }
        // Unregistering after each event means a later login call must register again, which login
        // checks before it does so.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the reply for the given method: state true with profile data when an account is
     * stored, and with no account, state true only for logout.
     */
    public void sendResult(String method) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(method);
        AccountEntity account = AccountUtils.getAccountEntity(activity);
        JsSdkAccountEntity js = new JsSdkAccountEntity();
        if (account != null) {
            js.setState(true);
            JsSdkAccountEntity.JSAccount jsso = new JsSdkAccountEntity.JSAccount();
            jsso.setAvatar(account.getThumb());
            jsso.setId(account.getMemberid());
            jsso.setNickname(account.getNickname());
            jsso.setPhone(account.getMobile());
            // An empty or null unit becomes an empty string, so the page never receives null for
            // this field.
            jsso.setUnitName(TextUtils.isEmpty(account.getUnit()) ? "" : account.getUnit());
            js.setData(jsso);
        } else {
            if (method.equals("logout")) {
                js.setState(true);
            } else {
                js.setState(false);
            }
        }
        entity.setData(js);
        // Serialization errors are only printed, so in that case the page gets no reply at all.
        try {
            String json = FastJsonTools.createJsonString(entity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the member id plus the timestamp, nonce and signature from the account's encode
     * info; state is false when either the account or its encode info is missing.
     */
    public void sendEncryptInfo(String method) {
        JsSdkEntity entity = new JsSdkEntity();
        entity.setMethod(method);
        AccountEntity account = AccountUtils.getAccountEntity(activity);
        JsSdkAccountEntity info = new JsSdkAccountEntity();
        if (account != null && account.getEncodeInfo() != null) {
            info.setState(true);
            JsSdkAccountEntity.JSAccount jsso = new JsSdkAccountEntity.JSAccount();
            jsso.setUserid(account.getMemberid());
            jsso.setTimestamp(account.getEncodeInfo().getTimestamp());
            jsso.setNonce(account.getEncodeInfo().getNonce());
            jsso.setSignature(account.getEncodeInfo().getSign());
            info.setData(jsso);
        } else {
            info.setState(false);
        }
        entity.setData(info);
        try {
            String json = FastJsonTools.createJsonString(entity);
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = json;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户信息的JS功能响应
     */
    public void getUserInfo() {
        sendResult("userGetInfo");
    }

    /**
     * 登录动作 & 方法调用通道
     */
    public void login(boolean isForce) {
        AccountEntity account = AccountUtils.getAccountEntity(activity);
        // Without force, an existing account is answered at once; a forced call or a missing
        // account opens the login screen instead.
        if (account != null && !isForce) {
            sendResult("userLogin");
        } else {
            // The check prevents a second registration when login is called again before
            // afterLogin has run.
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
            }
            // The login type chosen here decides which method name afterLogin reports back.
            ActivityUtils.startLoginActivity(activity, isForce?LoginType.JSSDK_RELOGIN:LoginType.JSSDK);
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Does nothing, and sends no reply, when no user is logged in.
        if (!AccountUtils.isLogin(activity)) return;
        CTMediaCloudRequest.getInstance().loginOut(AccountUtils.getMemberId(activity), BaseMemberEntity.class,
                new CmsSubscriber<BaseMemberEntity>(activity) {
                    @Override
                    public void onSuccess(BaseMemberEntity entity) {
                        // Cleanup runs only after the server confirms the logout.
                        PushManager.Companion.onLogout(activity);
                        try {
                            for (Platform platform : ShareSDK.getPlatformList()) {
                                if (platform.isAuthValid()) {
                                    platform.removeAccount(true);
                                }
                            }
                        } catch (Exception e) {
                            // A failure while removing third-party authorizations is only printed
                            // and does not stop the account from being cleared.
                            e.printStackTrace();
                        }
                        // Must come before sendResult, so the reply is built with no stored
                        // account and reports state true without data.
                        AccountUtils.clearAccount(activity);
                        sendResult("logout");
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
    }

}
