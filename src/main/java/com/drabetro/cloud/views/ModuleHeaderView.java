/*
 * Shows a section header with an optional tag icon, a title in the bold app font and theme color,
 * and a more link, and routes taps on that link to a destination chosen from the item's fields.
 * setData stores the NewItem and adjusts margins, icon and link visibility. onClick passes that
 * stored item to the static openModule, which other code can also call directly. openModule picks
 * a target by appstyle, and for the news-like styles by direct_style too. It then starts an
 * activity or posts an EBMenuEntity on the default EventBus.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.comment.AppFonts;
import app.comment.PersonalServiceManager;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HorizontalTikTokVideoActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.broken.activities.BrokeMoreActivity;
import com.drabetro.cloud.changjiangahao.activity.HotRankListActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.officialaccount.activity.PlatformMoreActivity;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.cmstopcloud.librarys.utils.AnimationUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

public class ModuleHeaderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by setData and read by onClick when the more link is tapped.
     */
    private NewItem item;

    private ImageView tagIcon;

    private TextView titleView;

    private RelativeLayout moreLayout;

    private LinearLayout rootLayout;

    public ModuleHeaderView(Context context) {
        this(context, null);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_module_header_layout, this);
        tagIcon = (ImageView) findViewById(R.id.category_tag);
        titleView = (TextView) findViewById(R.id.category_title);
        titleView.setTypeface(AppFonts.getBoldFont(context));
        titleView.setTextColor(ActivityUtils.getThemeColor(context));
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        moreLayout = (RelativeLayout) findViewById(R.id.category_more);
        moreLayout.setOnClickListener(this);
    }

    /**
     * Dispatches on appstyle. The report style goes to BrokeMoreActivity, and the news-like styles
     * branch on direct_style. videolist opens the horizontal video player, while platrec and
     * ctmediahorizontal open PlatformMoreActivity. Any other style opens the item's url, or the
     * contentlist screen when the url is empty.
     */
    public static void openModule(Context context, NewItem item) {
        String appstyle = item.getAppstyle();
        boolean isOfflineModule = "report".equals(appstyle);
        //爆料
        if (isOfflineModule) {
            BrokeMoreActivity.start(context, item.getContentlistid(), item.getTitle());
        }
        else if ("news".equals(appstyle) || "bignews".equals(appstyle) || "verticallist".equals(appstyle) || "hots".equals(appstyle) || "leadershow".equals(appstyle)) {
            // A switch on a null String throws NullPointerException, so a missing direct_style
            // ends here with no navigation.
            if (item.getDirect_style() == null) {
                return;
            }
            NewItem.DirectStyleData direct_style_data = item.getDirect_style_data();

            // A direct_style that matches no case, such as off, does nothing.
            switch (item.getDirect_style()) {
                case "mp": //服务号
                {
                    if (direct_style_data == null) {
                        return;
                    }
                    BaseServiceEntity entity = direct_style_data.getMp_data();
                    if (entity == null) {
                        return;
                    }
                    // The service entity's type is overwritten with wechat before it is passed on.
                    entity.setType("wechat");
                    PersonalServiceManager.openService(context, entity, "");
                }
                break;
                case "menu": //栏目
                {
                    if (direct_style_data == null) {
                        return;
                    }
                    String data_status = direct_style_data.getMenu_data_status();
                    // An empty or disable status opens a standalone menu screen. An enable status
                    // instead posts an event so the hosting menu switches to that child. Any other
                    // status does nothing.
                    if (TextUtils.isEmpty(data_status) || data_status.equals("disable")) {
                        MenuEntity menuEntity = new MenuEntity();
                        menuEntity.setMenuid(direct_style_data.getMenu_data());
                        // Without a menu type no screen opens, even though the id has already been
                        // copied.
                        if (direct_style_data.getMenu_data_type() == null) {
                            return;
                        }
                        menuEntity.setType(direct_style_data.getMenu_data_type());
                        menuEntity.setSiteid(item.getSiteid());
                        if (!TextUtils.isEmpty(direct_style_data.getMenu_data_appid())) {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // appid.
                            menuEntity.setAppid(Integer.parseInt(direct_style_data.getMenu_data_appid()));
                        }
                        if (!TextUtils.isEmpty(direct_style_data.getMenu_data_url())) {
                            menuEntity.setUrl(direct_style_data.getMenu_data_url());
                        }
                        if (TextUtils.isEmpty(direct_style_data.getMenu_data_name())) {
                            menuEntity.setName(item.getTitle());
                        } else {
                            menuEntity.setName(direct_style_data.getMenu_data_name());
                        }

                        Intent intent = new Intent(context, FindNewsContainersActivity.class);
                        intent.putExtra("MenuEntity", menuEntity);
                        intent.putExtra("shareSiteid", item.getSiteid());
                        // This flag is required when context is not an Activity. This branch is
                        // the only one here that adds it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (data_status.equals("enable")) {
                        MenuChildEntity menu = new MenuChildEntity();
                        menu.setMenuid(direct_style_data.getMenu_data());
                        // Posts the same event type that IconChannelItemView posts on a cell tap,
                        // keyed by the item's root menu id.
                        EBMenuEntity eventEntity = new EBMenuEntity(item.getRootMenuId(), menu);
                        EventBus.getDefault().post(eventEntity);
                    }
                }
                break;
                case "url": //链接
                {
                    if (direct_style_data == null) {
                        return;
                    }
                    Intent intent = new Intent(context, LinkActivity.class);
                    intent.putExtra("url", direct_style_data.getUrl_data());
                    intent.putExtra("title", item.getTitle());
                    context.startActivity(intent);
                }
                break;
                case "contentlist": //24小时模块
                {
                    if (direct_style_data == null) {
                        return;
                    }
                    // Appending an empty string passes the contentlist value as a String.
                    TwentyFourMoreActivity.start(context, direct_style_data.getContentlist_data() + "", item.getTitle(), item.getSiteid());
                }
                break;
                case "ctmediaTop":
                    // This case needs no direct_style_data.
                    context.startActivity(new Intent(context, HotRankListActivity.class));
                    AnimationUtil.setActivityAnimation(context, 0);
                    break;
            }
        }
        //横版播出列表
        else if ("videolist".equals(appstyle)) {

            Intent intent = new Intent(context, HorizontalTikTokVideoActivity.class);
            // The cast requires getVideos to return a Serializable list, otherwise it throws
            // ClassCastException. Playback starts at position 0.
            intent.putExtra("list", (Serializable) item.getVideos());
            intent.putExtra("position", 0);
            intent.putExtra("page", 2);
            intent.putExtra("contentId", item.getContentid());
            intent.putExtra("menuId", item.getMenuid());
            intent.putExtra("siteid", item.getSiteid());
            context.startActivity(intent);
        } else if ("platrec".equals(appstyle) || "ctmediahorizontal".equals(appstyle)) {
            Intent intent = new Intent(context, PlatformMoreActivity.class);
            context.startActivity(intent);
        } else {
            // With no url the item falls back to the contentlist screen, which needs
            // direct_style_data just as the contentlist case does.
            if (TextUtils.isEmpty(item.getUrl())) {
                NewItem.DirectStyleData direct_style_data = item.getDirect_style_data();
                if (direct_style_data == null) {
                    return;
                }
                TwentyFourMoreActivity.start(context, direct_style_data.getContentlist_data() + "", item.getTitle(), item.getSiteid());
            } else {
                Intent intent = new Intent(context, LinkActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        }
    }

    public void setData(NewItem item) {
        this.item = item;
        // The cast assumes ll_root sits inside a LinearLayout. The margins are changed on the
        // existing params object.
        LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        // Only a verticallist item with slidertype 1 gets DIMEN_15DP side margins and a DIMEN_10DP
        // top margin. Every other item resets all margins to zero, so a reused view does not keep
        // earlier margins.
        if (!TextUtils.isEmpty(item.getAppstyle()) && item.getAppstyle().equals("verticallist") && item.getSlidertype() == 1) {
            rootLayoutParams.setMargins(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP), 0);
        } else {
            rootLayoutParams.setMargins(0, 0, 0, 0);
        }
        titleView.setText(item.getTitle());
        String iconUrl = item.getIcon();
        // An empty icon url hides the tag icon. Otherwise the icon is shown and loaded with the
        // item's icon color as its background.
        if (TextUtils.isEmpty(iconUrl)) {
            tagIcon.setVisibility(GONE);
        } else {
            tagIcon.setVisibility(VISIBLE);
            ImageLoaderHelper.displayImageWithBackgroundColor(iconUrl, tagIcon, item.getIconcolor());
        }
        String direct_style = item.getDirect_style();
        // An off direct_style hides the more link. This method sets no other visibility on that
        // link.
        if (!TextUtils.isEmpty(direct_style) && direct_style.equals("off")) { //关闭跳转
            moreLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more link registers this listener, so category_more is the one id handled here.
        switch (v.getId()) {
            case R.id.category_more:
                openModule(getContext(), item);
                break;
        }
    }


}
