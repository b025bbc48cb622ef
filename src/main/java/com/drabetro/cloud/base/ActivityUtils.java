package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cj.yun.yunyang.R;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.CommentFloorListFourActivity;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.DetailPicItemActivity;
import com.drabetro.cloud.activities.DetailPicItemFiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.cjy.live.LiveShoppingActivity;
import com.drabetro.cloud.entities.BaseMenuEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.onekey.OneKeyUIConfig;
import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

import app.comment.ContentLoader;

import java.util.List;

/**
 * Helpers the screens share: the theme colour, sign-in checks, points for actions, small view and window settings.
 */
public class ActivityUtils {

    /** The theme colour of the app (the end of the theme gradient). */
    public static int getThemeColor(Context context) {
        // The gradient has two colours, and index 1 is its end.
        return TemplateManager.getGradientThemeColor(context)[1];
    }

    public static boolean isLogin(Context context) {
        return AccountUtils.isLogin(context);
    }

    public static Intent getCommentFloorIntent(Context context) {
        return new Intent(context, CommentFloorListFourActivity.class);
    }

    /**
     * Opens the sign-in: the one-key login page (the auth SDK's page with OneKeyUIConfig's views: one-tap with the
     * phone's number, or the password page LoginCloudActivity, or WeChat/QQ/Weibo); loginType comes back in the
     * LoginAccountEntity posted when the member signed in, so the screen that asked picks up where it left off.
     */
    public static void startLoginActivity(final Context context, LoginType loginType) {
        PhoneNumberAuthHelper authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String result) {
            }

            @Override
            public void onTokenFailed(String result) {
                // The auth SDK reports failure as JSON, and its "msg" is shown. Success needs
                // nothing here, because the login page's views carry on from there.
                ToastUtils.show(context, JSON.parseObject(result).getString("msg"));
            }
        });
        new OneKeyUIConfig(context, authHelper, loginType);
        // The wait for the login token is 5000 ms.
        authHelper.getLoginToken(context, 5000);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /**
     * Earns the signed-in member the points of an action (type: SYS_SHARE, SYS_LIKE, SYS_READ, SYS_COMMENT,
     * SYS_LOGIN ...); nothing when signed out.
     */
    public static void getIntegarl(Context context, String type) {
        if (!AccountUtils.isLogin(context)) {
            return;
        }
        // The points go to the member of the current area site.
        CTMediaCloudRequest.getInstance().memberEarnIntegral(type, AccountUtils.getMemberId(context), 0, "", 0,
                AreaSiteManager.getAreaSiteId(context), 0);
    }

    /** Counts a poster (ad) as shown, or as opened when show is false. */
    public static void getPoster(Context context, int posterId, boolean show) {
        CTMediaCloudRequest.getInstance().requestPosterTj(posterId, show ? "show" : "click");
    }

    /** Tells why a permission is needed (messageRes) after it was refused for good. */
    public static void showPermDialog(Context context, int messageRes, DialogUtils.OnAlertDialogListener listener) {
        Dialog dialog = DialogUtils.getInstance(context).createAlertDialog(context.getString(R.string.base_perm_title),
                context.getString(messageRes), context.getString(R.string.base_perm_ok), null, listener);
        dialog.show();
    }

    /** Draws the picture of an ImageView in one colour. */
    public static void setViewPictureColor(Context context, ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void setNewsItemTag(Context context, android.widget.LinearLayout tagLayout, android.widget.TextView tagView, android.widget.TextView tagIconView, int type, int textColorRes) {
        com.drabetro.cloud.utils.DrawableUtils.showTag(context, tagLayout, tagView, tagIconView, type, textColorRes, true);
    }

    public static boolean isHomeActivity(Activity activity) {
        return activity instanceof HomeAppFiveActivity;
    }

    /** The settings the app's web pages need. */
    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /** Text colours of a menu being dragged: the theme colour when selected or pressed, else dark grey. */
    public static ColorStateList createDragColor(Context context) {
        int themeColor = getThemeColor(context);
        // ColorStateList takes the first state set that matches. The empty set matches every
        // state, so it must stay last or it would hide selected and pressed.
        int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}};
        int[] colors = {themeColor, themeColor, context.getResources().getColor(R.color.base_title_text)};
        return new ColorStateList(states, colors);
    }

    /** The screen brightness of this activity, 0-255; -1 gives it back to the system setting. */
    public static void changeAppBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only exactly -1 hands brightness back to the system. 0 and below become 1 so the screen
        // never goes fully dark: 0 gives 1/255 ≈ 0.004, 128 gives about 0.50, 255 gives 1.0.
        if (brightness == -1) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            params.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
        }
        window.setAttributes(params);
    }

    /**
     * Opens a news item. A picture set (appid 2) opens in its gallery screen (DetailPicItemFiveActivity for the
     * five templates, else DetailPicItemActivity); every other item opens as its web page (its url) in
     * LinkActivity, an item without a url once its url is loaded by its contentid.
     */
    public static void startNewsDetailActivity(Context context, NewItem item) {
        startNewsDetailActivity(context, new Intent(), new Bundle(), item, false);
    }

    /** Opens the item at position of a list. */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        startNewsDetailActivity(context, items.get(position));
    }

    /** Opens the item with the flags of intent and the extras of bundle (fromList: opened from a list). */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean fromList) {
        // The routing order is live (11, 1060), then picture set (2), then no url (load it first),
        // then the web page. The six-argument overload repeats this order and must stay in step
        // with it.
        if (item != null && (item.getAppid() == 11 || item.getAppid() == 1060)) {
            startLiveActivity(context, intent, bundle, item, 0);
            return;
        }
        if (item != null && item.getAppid() == 2) {
            startGalleryActivity(context, intent, bundle, item, 0);
            return;
        }
        // A null item also goes this way, and loadByContentId then opens nothing.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            loadByContentId(context, intent, bundle, item, 0);
            return;
        }
        intent.setClass(context, LinkActivity.class);
        // The bundle's extras go in first, so "url", "title" and "newItem" below override any key
        // of the same name in it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("newItem", item);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, 0);
    }

    /** The same, from a deep link or a notification: animType is the transition to play. */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, int animType, int position) {
        // loadByContentId comes back through here with position 0. The url is set by then, so it
        // opens LinkActivity and does not load again.
        if (item != null && (item.getAppid() == 11 || item.getAppid() == 1060)) {
            startLiveActivity(context, intent, bundle, item, animType);
            return;
        }
        if (item != null && item.getAppid() == 2) {
            startGalleryActivity(context, intent, bundle, item, animType);
            return;
        }
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            loadByContentId(context, intent, bundle, item, animType);
            return;
        }
        intent.setClass(context, LinkActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("url", item.getUrl());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("newItem", item);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, animType);
    }

    /**
     * An item known only by its contentid (a push, a deep link, a splash ad, a module's item) is loaded first
     * (ContentLoader.loadNewsContent: content/video for appid 4, content/article else), then opened at its url.
     */
    private static void loadByContentId(final Context context, final Intent intent, final Bundle bundle, final NewItem item, final int animType) {
        // Without a contentid there is nothing to load, and nothing opens.
        if (item == null || TextUtils.isEmpty(item.getContentid())) {
            return;
        }
        ContentLoader.getInstance().loadNewsContent(context, item, new ContentLoader.NewsCallback() {
            @Override
            public void onSuccess(NewsDetailEntity data) {
                // Content without a url opens nothing and shows no message. The item's own title
                // wins over the loaded one.
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    item.setUrl(data.getUrl());
                    if (TextUtils.isEmpty(item.getTitle())) {
                        item.setTitle(data.getTitle());
                    }
                    startNewsDetailActivity(context, intent, bundle, item, animType, 0);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /** Opens a picture set ("newItem") in the gallery screen of the app's template. */
    private static void startGalleryActivity(Context context, Intent intent, Bundle bundle, NewItem item, int animType) {
        // Templates 5 and above use the five gallery screen.
        intent.setClass(context, TemplateManager.getTemplates(context) >= 5 ? DetailPicItemFiveActivity.class : DetailPicItemActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("newItem", item);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, animType);
    }

    /** Opens a live room ("newItem"): appid 11 a live studio, 1060 a live shopping room. */
    private static void startLiveActivity(Context context, Intent intent, Bundle bundle, NewItem item, int animType) {
        // Every appid other than 11 opens the shopping room. Only 11 and 1060 are routed here.
        intent.setClass(context, item.getAppid() == 11 ? DetailLiveActivity.class : LiveShoppingActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("newItem", item);
        context.startActivity(intent);
        AnimationUtil.setActivityAnimation(context, animType);
    }

    // The comment switches of this build: the app's own comments are on (members sign in to comment),
    // ChangYan's comment service is off (its SDK isn't part of the app), comments under FAQ answers are on.

    public static boolean isOpenSysComment(Context context) {
        return true;
    }

    public static boolean isLoginToSysComment(Context context) {
        return true;
    }

    public static boolean isOpenChangYan(Context context) {
        return false;
    }

    public static boolean isOpenFaqComment(Context context) {
        return true;
    }

    /** The app id comments are filed under: a content's comments belong to its own app (article, video ...). */
    public static int getModuleAppId(int appId) {
        return appId;
    }

    /** Whether news items can be commented on at all. */
    public static boolean isCanComment(Context context) {
        return isOpenSysComment(context) || isOpenChangYan(context);
    }

    /** Shows a menu's icon. */
    public static void setMenuIcon(ImageView imageView, BaseMenuEntity menu) {
        ImageLoader.getInstance().displayImage(menu.getIcon(), imageView, ImageOptionsUtils.getListOptions(7));
    }

    /** The round background of a menu icon in the menu's colour ("#rrggbb"); the theme colour when it has none. */
    public static Drawable getMenuColorBg(Context context, String iconColor) {
        int color;
        try {
            // Color.parseColor throws IllegalArgumentException for text it can't read, such as
            // "red1". That case falls back to the theme colour, the same as an empty iconColor.
            color = TextUtils.isEmpty(iconColor) ? getThemeColor(context) : Color.parseColor(iconColor);
        } catch (IllegalArgumentException e) {
            color = getThemeColor(context);
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.base_menu_icon_size);
        // Both gradient stops share one colour, so the circle is flat.
        return ShapeUtils.createCircleGradientDrawable(size, size, new int[]{color, color}, android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /** The tag icon of a consult question's processing status ("0" pending audit ... "6" replied). */
    public static int getConsultTwoTagIcon(String status) {
        // status must not be null, because a switch on a null String throws NullPointerException.
        // Any code not listed gets the pending-treatment tag.
        switch (status) {
            case "0": return R.drawable.consult_tag_pending_audit;
            case "1": return R.drawable.consult_tag_have_audit;
            case "2": return R.drawable.consult_tag_in_process;
            case "3": return R.drawable.consult_tag_finished;
            case "4": return R.drawable.consult_tag_deal_not;
            case "5": return R.drawable.consult_tag_transferred;
            case "6": return R.drawable.consult_tag_have_reply;
            default: return R.drawable.consult_tag_pending_treatment;
        }
    }

    /** Opens the image picker for result: the pictures already chosen ("imageUrls"), at most selectedCount. */
    public static void startSelectImageActivity(Activity activity, java.util.ArrayList<String> imageUrls, int selectedCount, int requestCode) {
        Intent intent = new Intent(activity, com.drabetro.cloud.activities.PicGalleryActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("selectedCount", selectedCount);
        activity.startActivityForResult(intent, requestCode);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public static void startSelectImageActivity(Activity activity, java.util.ArrayList<String> imageUrls, int requestCode) {
        // By default at most 9 pictures can be chosen.
        startSelectImageActivity(activity, imageUrls, 9, requestCode);
    }

    /** From a form: the picker also keeps the form's media list ("mediaList") in step. */
    public static void startSelectImageActivity(androidx.fragment.app.Fragment fragment, java.util.ArrayList<String> imageUrls,
                                                java.util.ArrayList<com.drabetro.cloud.broken.entities.BrokeMediaIndex> mediaList, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), com.drabetro.cloud.activities.PicGalleryActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("mediaList", mediaList);
        fragment.startActivityForResult(intent, requestCode);
        AnimationUtil.setActivityAnimation(fragment.getActivity(), 0);
    }

    public static boolean addBackgroundSwitch(Context context, int appid) {
        return getAppMenu(context, appid) != null;
    }

    /** The menu of the app appid among the home's menus (kept in AppData) and their submenus, null without one. */
    public static BaseMenuEntity getAppMenu(Context context, int appid) {
        SplashMenuEntity menus = AppData.getInstance().getSplashMenuEntity(context);
        return menus == null ? null : findApp(menus.getMenu(), appid);
    }

    private static BaseMenuEntity findApp(List<? extends BaseMenuEntity> menus, int appid) {
        if (menus == null) {
            return null;
        }
        for (BaseMenuEntity menu : menus) {
            // The search is depth first: a menu is checked before its submenus, and the first
            // match in list order wins. Null entries are skipped.
            BaseMenuEntity found = menu == null ? null : menu.getAppid() == appid ? menu : findApp(menu.getSubmenu(), appid);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void startActivity(Activity activity, MenuEntity entity) {
        Intent intent = new Intent(activity, FindNewsContainersActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /** A menu that opens on its own rather than as a tab (a link menu: its page in LinkActivity); true when opened. */
    public static boolean openMenuDirectly(Context context, MenuEntity entity) {
        // Only menus of type "link" open directly. Every other menu returns false, and the caller
        // shows it as a tab.
        if (entity == null || !"link".equals(entity.getType())) {
            return false;
        }
        Intent intent = new Intent(context, LinkActivity.class);
        intent.putExtra("url", entity.getUrl());
        intent.putExtra("title", entity.getName());
        context.startActivity(intent);
        return true;
    }
}
