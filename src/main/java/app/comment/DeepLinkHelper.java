/*
 * Turns incoming deep-link URIs into a Bundle, and later turns that Bundle into the screen to
 * open. parseDeepLinkBundle and handleDeepLinkIntent therefore share the keys "host", "newItem",
 * "MenuEntity" and "MenuChildEntity". Parsing reads the JSON payload that follows the params=
 * query. Dispatch then starts a news detail, a menu container or a home menu screen according to
 * the host. Smaller helpers copy TV broadcast extras into a fresh Intent and open the account
 * editing screen.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabetro.cloud.activities.EditAccountActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PushNotificationEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;

import java.net.URLDecoder;

public class DeepLinkHelper {
    public static boolean handled = false;

    /**
     * Returns a new Intent carrying only the "itemEntity" and "class" extras of the given one.
     * When from is null or has no "itemEntity", the returned Intent has no extras at all.
     */
    public static Intent buildTvBroadcastIntent(Intent from) {
        Intent to = new Intent();
        if (from != null) {
            if (from.getSerializableExtra("itemEntity") != null) {
                TvBroadcastItemEntity entity = (TvBroadcastItemEntity) from.getSerializableExtra("itemEntity");
                String statusText = from.getStringExtra("class");
                to.putExtra("itemEntity", entity);
                to.putExtra("class", statusText);
            }
        }
        return to;
    }

    /**
     * Returns an empty Bundle unless the Intent has a data URI with the app's own scheme and a
     * non-empty query. A recognised scheme with an unknown host yields a Bundle holding only
     * "host".
     */
    public static Bundle parseDeepLinkBundle(Intent intent) {
        Bundle bundle = new Bundle();
        if (null != intent && intent.getData() != null) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String query = uri.getQuery();
            if ("yunyang".equals(scheme)) {
                if (TextUtils.isEmpty(query)) {
                    return bundle;
                }
                String scheme_host_query_subStr = scheme + "://" + host + "?params=";
                bundle.putSerializable("host", host);
                if ("newsdetail".equals(host)) {
                    try {
                        PushNotificationEntity pushNotificationEntity = FastJsonTools.createJsonBean(URLDecoder.decode(uri.toString().replace(scheme_host_query_subStr, ""), "UTF-8"), PushNotificationEntity.class);
                        // An appid of 3 with no content id gets "0" as its content id before being
                        // stored.
                        if (pushNotificationEntity.getAppid() == 3 && TextUtils.isEmpty(pushNotificationEntity.getContentid())) {
                            pushNotificationEntity.setContentid("0");
                        }
                        bundle.putSerializable("newItem", pushNotificationEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("app".equals(host)) {
                    try {
                        MenuEntity menuEntity = FastJsonTools.createJsonBean(URLDecoder.decode(uri.toString().replace(scheme_host_query_subStr, ""), "UTF-8"), MenuEntity.class);
                        bundle.putSerializable("MenuEntity", menuEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("jumpMenuView".equals(host)) {
                    try {
                        MenuChildEntity subEntity = FastJsonTools.createJsonBean(URLDecoder.decode(uri.toString().replace(scheme_host_query_subStr, ""), "UTF-8"), MenuChildEntity.class);
                        bundle.putSerializable("MenuChildEntity", subEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Starts the account editing screen, then applies the transition animation with mode 0 to the
     * calling activity.
     */
    public static void openEditAccount(Activity activity) {
        Intent getIntent = new Intent(activity, EditAccountActivity.class);
        activity.startActivity(getIntent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Reads the Bundle that parseDeepLinkBundle built, placed in this Intent's extras, and starts
     * the matching screen. Every started Intent gets FLAG_ACTIVITY_NEW_TASK, so the given Context
     * need not be an Activity. An unknown or missing host starts nothing.
     */
    public static void handleDeepLinkIntent(Context context, Intent intent) {
        if (null != intent && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String host = bundle.getString("host");
            if ("newsdetail".equals(host)) {
                NewItem newItem = (NewItem) bundle.getSerializable("newItem");
                Intent detailIntent = new Intent();
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The detail screen is started only when an item was stored under "newItem".
                if (newItem != null) {
                    ActivityUtils.startNewsDetailActivity(context, detailIntent, new Bundle(), newItem, 6, 0);
                }
            } else if ("app".equals(host)) {
                MenuEntity entity = (MenuEntity) bundle.getSerializable("MenuEntity");
                Intent intent1 = new Intent(context, FindNewsContainersActivity.class);
                intent1.putExtra("MenuEntity", entity);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } else if ("jumpMenuView".equals(host)) {
                MenuChildEntity childEntity = (MenuChildEntity) bundle.getSerializable("MenuChildEntity");
                Intent intent2 = new Intent(context, HomeAppFiveActivity.class);
                // The child menu is passed on under "outside_menuEntity", a different key from the
                // one it arrived under.
                intent2.putExtra("outside_menuEntity", childEntity);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
        }
    }
}
