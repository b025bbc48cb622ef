/*
 * Turns plain values such as ids, names and urls into entity objects and opens app screens or
 * share and preview actions from one host activity. Most methods build a MenuEntity, NewItem or
 * ConsultDepartmentEntity, attach it to an Intent, start the target activity and then call
 * AnimationUtil.setActivityAnimation with mode 0. The only stored state is the activity given to
 * the constructor, which every method uses as its context. The two news-detail openers first store
 * a one-item list in SelectedNewsHolder and only then launch the detail screen.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.comment.PersonalServiceManager;
import app.comment.SelectedNewsHolder;
import app.comment.ShareHelper;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.DetailLiveActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsWithKeyWordActivity;
import com.drabetro.cloud.activities.ServerActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskQuestionActivity;
import com.drabetro.cloud.askpoliticsaccount.activities.AskStatementActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.consult.entity.ConsultDepartmentEntity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class NavBridge {

    /**
     * Used as Intent source, string lookup and preference context; methods dereference it
     * directly, so it must be non-null.
     */
    private Activity activity;

    public NavBridge(Activity activity, Handler handler) {
        this.activity = activity;
    }

    /**
     * Only the content id and share-site id are set on the detail entity before
     * ShareHelper.generatePoster receives it.
     */
    public void shareNews(String contentId, String siteId) {
        NewsDetailEntity detailEntity = new NewsDetailEntity();
        detailEntity.setContentid(contentId);
        detailEntity.setSharesiteId(siteId);
        ShareHelper.generatePoster(activity, detailEntity);
    }

    public void previewImage(String url) {
        // Null or empty url returns early, so no gallery is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AppImageUtils.loadGalleryPic(activity, url);
    }

    /**
     * A null entity does nothing; otherwise the caller's own entity is changed, its type
     * overwritten to "wechat" before being handed to PersonalServiceManager.openService with an
     * empty third argument.
     */
    public void shareWechat(BaseServiceEntity serviceEntity) {
        if (serviceEntity != null) {
            serviceEntity.setType("wechat");
            PersonalServiceManager.openService(activity, serviceEntity, "");
        }
    }

    /**
     * Opens ServerActivity with an "app" MenuEntity carrying appid 210; openServiceAppAlt and
     * openServiceAppThird repeat these steps and differ only in appid (10002 and 10018).
     */
    public void openServiceApp(String name, String source) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(210);
        entity.setPageSource(source);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openServiceAppAlt(String name, String source) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(10002);
        entity.setPageSource(source);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Passes the caller's entity unchanged to ActivityUtils.startActivity, with no animation call
     * here.
     */
    public void openMenu(MenuEntity entity) {
        ActivityUtils.startActivity(activity, entity);
    }

    public void openLink(String name, String url, String source) {
        MenuEntity entity = new MenuEntity();
        // Comparing against the resource string, not name.equals, means a null name falls to the
        // "link" branch instead of throwing.
        if (activity.getString(R.string.two_wei).equals(name)) {
            entity.setAppid(10018);
            entity.setType("app");
        } else {
            entity.setType("link");
        }
        entity.setName(name);
        entity.setUrl(url);
        entity.setPageSource(source);
        Intent intent;
        // Routes on the type set above: a matching name gives "app" with appid 10018 and opens
        // FindNewsContainersActivity with the MenuEntity extra; any other name opens LinkActivity
        // without it.
        if ("link".equals(entity.getType())) {
            intent = new Intent(activity, LinkActivity.class);
        } else {
            intent = new Intent(activity, FindNewsContainersActivity.class);
            intent.putExtra("MenuEntity", entity);
        }
        // Both routes receive the url and title extras.
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Opens DetailLiveActivity with a NewItem fixed to appid 11 under the "newItem" extra.
     */
    public void openLive(String id, String title, String siteId, String pageSource) {
        NewItem newItem = new NewItem();
        newItem.setContentid(id);
        newItem.setTitle(title);
        newItem.setSiteid(siteId);
        newItem.setAppid(11);
        newItem.setPageSource(pageSource);
        Intent intent = new Intent(activity, DetailLiveActivity.class);
        intent.putExtra("newItem", newItem);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    public void openNewsDetail(NewItem item) {
        NewsItemEntity entity = new NewsItemEntity();
        List<NewItem> items = new ArrayList<>();
        items.add(item);
        entity.setLists(items);
        entity.setPosition(0);
        // The holder is filled before launch with the single item at position 0, so the detail
        // screen's selection points at this item; an empty Bundle is passed, unlike openNewsItem.
        SelectedNewsHolder.getInstance().setNewsItem(entity);
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), new Bundle(), item, true);
    }

    public void openKeywordNews(String keyWord) {
        NewsWithKeyWordActivity.launch(activity, keyWord);
    }

    /**
     * Builds a NewItem with appid 2 from the ids, then follows the same holder-then-launch order
     * as openNewsDetail.
     */
    public void openNewsItem(String siteId, String contentid, String pageSource) {
        NewItem item = new NewItem();
        item.setAppid(2);
        item.setSiteid(siteId);
        item.setContentid(contentid);
        item.setPageSource(pageSource);
        NewsItemEntity newsItemEntity = new NewsItemEntity();
        List<NewItem> newItems = new ArrayList<>();
        newItems.add(item);
        newsItemEntity.setPosition(0);
        newsItemEntity.setLists(newItems);
        Bundle bundle = new Bundle();
        // Also puts the item into the launch Bundle under "newItem".
        bundle.putSerializable("newItem", item);
        SelectedNewsHolder.getInstance().setNewsItem(newsItemEntity);
        ActivityUtils.startNewsDetailActivity(activity, new Intent(), bundle, item, true);
    }

    public void openConsult(String name, int id, String pid) {
        // The "askstatement" preference defaults to empty, so a missing value sends the user to
        // AskStatementActivity and any stored value to AskQuestionActivity; both get the same
        // extras.
        String userConfig = XmlUtils.getInstance(activity).getKeyStringValue("askstatement", "");
        Intent intent = new Intent();
        ConsultDepartmentEntity consultDepartmentEntity = new ConsultDepartmentEntity();
        consultDepartmentEntity.setId(id);
        consultDepartmentEntity.setName(name);
        consultDepartmentEntity.setPid(pid);
        intent.putExtra("zhuiwen", "zhuiwen");
        intent.putExtra("entity", consultDepartmentEntity);
        if (StringUtils.isEmpty(userConfig)) {
            intent.setClass(activity, AskStatementActivity.class);
        } else {
            intent.setClass(activity, AskQuestionActivity.class);
        }
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Uses type "stream" and sets menuid from id instead of an appid, then opens ServerActivity
     * like the service openers.
     */
    public void openStream(String name, int id, String pageSource) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("stream");
        entity.setMenuid(id);
        entity.setPageSource(pageSource);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }

    /**
     * Appid 10018 matches the special openLink branch, but this path always opens ServerActivity
     * and never FindNewsContainersActivity.
     */
    public void openServiceAppThird(String name, String source) {
        MenuEntity entity = new MenuEntity();
        entity.setName(name);
        entity.setType("app");
        entity.setAppid(10018);
        entity.setPageSource(source);
        Intent intent = new Intent(activity, ServerActivity.class);
        intent.putExtra("MenuEntity", entity);
        activity.startActivity(intent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
