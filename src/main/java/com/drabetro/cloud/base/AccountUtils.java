package com.drabetro.cloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;

/**
 * The signed-in account, kept as JSON in the app's settings (XmlUtils); no account kept means signed out.
 */
public class AccountUtils {

    /** Settings key of the signed-in account. */
    public static final String ACCOUNT_KEY = "login_account";

    private static JSONObject readAccount(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(ACCOUNT_KEY, "");
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readField(Context context, String name) {
        JSONObject account = readAccount(context);
        if (account == null) {
            return "";
        }
        String value = account.getString(name);
        return value == null ? "" : value;
    }

    /** The signed-in account, null when signed out. */
    public static AccountEntity getAccountEntity(Context context) {
        JSONObject account = readAccount(context);
        if (account == null) {
            return null;
        }
        try {
            return account.toJavaObject(AccountEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the account as the signed-in one (null signs out). */
    public static void setAccountEntity(Context context, AccountEntity account) {
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, account == null ? "" : JSON.toJSONString(account));
    }

    public static boolean isLogin(Context context) {
        return getMemberId(context).length() > 0;
    }

    /** The signed-in member's id, "" when signed out. */
    public static String getMemberId(Context context) {
        return readField(context, "memberid");
    }

    public static String getAccountThumb(Context context) {
        return readField(context, "thumb");
    }

    /** The unit (work place) the member joined, "" when none. */
    public static String getAccountUnit(Context context) {
        return readField(context, "unit");
    }

    public static void setAccountUnit(Context context, String unit) {
        JSONObject account = readAccount(context);
        if (account == null) {
            return;
        }
        account.put("unit", unit);
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, account.toJSONString());
    }

    /** Signs out: forgets the kept account. */
    public static void clearAccount(Context context) {
        XmlUtils.getInstance(context).saveKey(ACCOUNT_KEY, "");
    }
}
