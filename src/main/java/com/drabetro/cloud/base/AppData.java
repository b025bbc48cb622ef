package com.drabetro.cloud.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.broken.views.BrokenAudioView;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.NewItemLikeEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.UpdateAppEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data the app keeps in memory while it runs: the start configuration, menus and update notice kept
 * (as JSON in the settings) from the last start, the news items liked on this device, the tip-off
 * menu and settings, and the audio players of the screen showing (to pause them all).
 */
public class AppData {

    /** Settings keys of the cached start data. */
    public static final String KEY_SPLASH_START = "splash_start_entity";
    public static final String KEY_SPLASH_MENU = "splash_menu_entity";
    public static final String KEY_SUB_MENU = "sub_menu_entity";
    public static final String KEY_UPDATE_APP = "update_app_entity";
    public static final String KEY_NEW_ITEM_LIKES = "new_item_likes";

    private static AppData instance;

    private SplashStartEntity splashStartEntity;
    private SplashMenuEntity splashMenuEntity;
    private IndicatorEntity subEntity;
    private UpdateAppEntity updateAppEntity;
    private List<NewItemLikeEntity> likes;
    private List<BrokeMenuItem> brokeMenu;
    private NewsBrokeSettingItem brokeSettingItem;
    private final HashMap<String, MediaPlayer> playerMap = new HashMap<>();
    private final HashMap<String, BrokenAudioView> brokeDetailAudioViewMap = new HashMap<>();

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /** Drops everything held, and the start configuration, menus and update notice kept, as when the area site changes. */
    public void cleanAllData(Context context) {
        XmlUtils.getInstance(context).saveKey(KEY_SPLASH_START, "");
        XmlUtils.getInstance(context).saveKey(KEY_SPLASH_MENU, "");
        XmlUtils.getInstance(context).saveKey(KEY_UPDATE_APP, "");
        synchronized (AppData.class) {
            instance = null;
        }
    }

    private static <T> T readCached(Context context, String key, Class<T> cls) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** The start configuration (launch ads, domains, app keys), null until one was kept. */
    public SplashStartEntity getSplashStartEntity(Context context) {
        if (splashStartEntity == null) {
            splashStartEntity = readCached(context, KEY_SPLASH_START, SplashStartEntity.class);
        }
        return splashStartEntity;
    }

    /** Keeps the start configuration the splash loaded (also for the next start). */
    public void setSplashStartEntity(Context context, SplashStartEntity entity) {
        splashStartEntity = entity;
        XmlUtils.getInstance(context).saveKey(KEY_SPLASH_START, JSON.toJSONString(entity));
    }

    /** Keeps the home's menus (also for the next start). */
    public void setSplashMenuEntity(Context context, SplashMenuEntity entity) {
        splashMenuEntity = entity;
        XmlUtils.getInstance(context).saveKey(KEY_SPLASH_MENU, JSON.toJSONString(entity));
    }

    public SplashMenuEntity getSplashMenuEntity(Context context) {
        if (splashMenuEntity == null) {
            splashMenuEntity = readCached(context, KEY_SPLASH_MENU, SplashMenuEntity.class);
        }
        return splashMenuEntity;
    }

    /** The second-level menus (indicator) kept. */
    public IndicatorEntity getSubEntity(Context context) {
        if (subEntity == null) {
            subEntity = readCached(context, KEY_SUB_MENU, IndicatorEntity.class);
        }
        return subEntity;
    }

    public UpdateAppEntity getUpdateAppEntity(Context context) {
        if (updateAppEntity == null) {
            updateAppEntity = readCached(context, KEY_UPDATE_APP, UpdateAppEntity.class);
        }
        return updateAppEntity;
    }

    /** Keeps the latest version the CMS names (kept across starts; none: nothing to update to). */
    public void setUpdateAppEntity(Context context, UpdateAppEntity update) {
        updateAppEntity = update;
        XmlUtils.getInstance(context).saveKey(KEY_UPDATE_APP, update == null ? "" : JSON.toJSONString(update));
    }

    private List<NewItemLikeEntity> likes(Context context) {
        if (likes == null) {
            String json = XmlUtils.getInstance(context).getKeyStringValue(KEY_NEW_ITEM_LIKES, "");
            List<NewItemLikeEntity> kept = null;
            if (!TextUtils.isEmpty(json)) {
                try {
                    kept = JSON.parseArray(json, NewItemLikeEntity.class);
                } catch (Exception e) {
                    kept = null;
                }
            }
            likes = kept == null ? new ArrayList<NewItemLikeEntity>() : kept;
        }
        return likes;
    }

    /** Whether the news item (contentId, appId) was liked on this device. */
    public boolean isNewItemLike(Context context, String contentId, String appId) {
        for (NewItemLikeEntity like : likes(context)) {
            if (TextUtils.equals(like.getContentid(), contentId) && TextUtils.equals(String.valueOf(like.getAppid()), appId)) {
                return true;
            }
        }
        return false;
    }

    /** Remembers a like (kept across starts). */
    public void addNewItemLikeData(Context context, NewItemLikeEntity like) {
        List<NewItemLikeEntity> list = likes(context);
        list.add(like);
        XmlUtils.getInstance(context).saveKey(KEY_NEW_ITEM_LIKES, JSON.toJSONString(list));
    }

    /** The tip-off menu loaded by the tip-off tab. */
    public void setBrokeMenu(Context context, List<BrokeMenuItem> brokeMenu) {
        this.brokeMenu = brokeMenu;
    }

    public void setBrokeSettingItem(NewsBrokeSettingItem brokeSettingItem) {
        this.brokeSettingItem = brokeSettingItem;
    }

    /** The media players of the audio shown, by url. */
    public HashMap<String, MediaPlayer> getPlayerMap() {
        return playerMap;
    }

    public void addPlayerMap(String key, MediaPlayer player) {
        playerMap.put(key, player);
    }

    public void clearPlayerMap() {
        playerMap.clear();
    }

    /** The audio views shown (tip-off and consult details), by url. */
    public HashMap<String, BrokenAudioView> getBrokeDetailAudioViewMap() {
        return brokeDetailAudioViewMap;
    }

    public void addConsultTwoDetailAudioViewMap(String key, BrokenAudioView view) {
        brokeDetailAudioViewMap.put(key, view);
    }

    public void clearBrokeDetailAudioViewMap() {
        brokeDetailAudioViewMap.clear();
    }
}
