/*
 * Configures the inherited consult list for one area. initData reads the area from the "menuItem"
 * argument and subscribes to login events. requestConsultList then fetches pages for that area.
 * The ask-questions button opens the question editor either at once or after a matching login.
 */
package app.consult.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.poa.fragment.PoaConsultListFragment;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.consult.activity.ConsultEditTabActivity;
import com.drabetro.cloud.consult.entity.ConsultAreaItemEntity;
import com.drabetro.cloud.consult.entity.ConsultListDataEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.XmlUtils;

import de.greenrobot.event.EventBus;

/**
 * 咨询产品扩展
 */
public class ConsultListFragment extends PoaConsultListFragment {
    private ConsultAreaItemEntity menuItem;
    private int areaId; //列表数据请求对应的areaid


    @Override
    protected void sendFirstLaunchBroadcast() {
        // The flag defaults to true, so the broadcast fires on the first run; saving false
        // afterwards means it fires only once for the stored preferences.
        firstLaunch = XmlUtils.getInstance(currentActivity).getKeyBooleanValue("isfirstconsult", true);
        if (firstLaunch) {
            //发送消息通知
            Intent intent = new Intent(firstConsultAction);
            currentActivity.sendBroadcast(intent);
            XmlUtils.getInstance(currentActivity).saveKey("isfirstconsult", false);
        }
    }

    @Override
    protected void requestConsultList(String title, int pageNumber, CmsSubscriber<ConsultListDataEntity> subscriber) {
        // Pages hold 15 items, and areaId stays 0 when no menuItem argument was given.
        CTMediaCloudRequest.getInstance().requestConsultMainList(selectedAreaId, title, 15, pageNumber, areaId, ConsultListDataEntity.class, subscriber);
    }

    @Override
    protected void openEditTab() {
        Intent intent = new Intent(currentActivity, ConsultEditTabActivity.class);
        intent.putExtra("isConsult", true);
        startActivity(intent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    @Override
    public void afterLogin(LoginAccountEntity accountEntity) {
        // Only a successful login started for adding a consult opens the editor, so other login
        // flows are ignored here.
        if (accountEntity.isSuccess && accountEntity.loginType == LoginType.ADDCONSULT) {
            openEditTab();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cacheKey = "CONSULT_LIST";
        firstConsultAction = "first_consult";
        // Routes LoginAccountEntity events to afterLogin, which finishes the ask flow that onClick
        // starts when the user is not logged in.
        EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
        menuItem = (ConsultAreaItemEntity) getArguments().getSerializable("menuItem");
        if (menuItem != null) {
            areaId = menuItem.getAreaid();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_questions_rl:
                // When checkLogin returns false the editor is not opened here; afterLogin opens it
                // once a successful ADDCONSULT login event arrives.
                if (checkLogin(LoginType.ADDCONSULT)) {
                    openEditTab();
                }
                break;
        }
    }
}
