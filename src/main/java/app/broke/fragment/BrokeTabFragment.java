/*
 * Runs a tab for submitting and browsing user reports. After the view is built it shows a loading
 * state and fetches settings. Whether or not that fetch succeeds, it then fetches the menu. A
 * background thread stores the menu list in AppData and prepends a "latest" item, then posts to a
 * main-thread Handler. That Handler shows a child BrokeContainerFragment. The publish and "mine"
 * buttons need a login; if there is none, a dialog starts login, and the EventBus afterLogin
 * callback resumes the chosen action.
 */
package app.broke.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.broken.activities.BrokeEditActivity;
import com.drabetro.cloud.broken.activities.BrokeFormEditActivity;
import com.drabetro.cloud.broken.activities.BrokeMineActivity;
import com.drabetro.cloud.broken.entities.BrokeMenuEntity;
import com.drabetro.cloud.broken.entities.BrokeMenuItem;
import com.drabetro.cloud.broken.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.entities.BaseMenuEntity;
import com.drabetro.cloud.entities.ContentEditEnum;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ImageLoaderHelper;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 爆料Fragment
 */
public class BrokeTabFragment extends BaseFragment {
	/**
	 * The child fragment now on screen. showTabFragment sets it, and a BROKE_ADD event reloads it.
	 */
	private BaseFragment currentFragment;
	private BrokeMenuEntity brokeMenu;
	private NewsBrokeSettingItem settingItem;
	/**
	 * Index into brokeMenu's list, read by startPublish and startMinePage. It defaults to 0, which
	 * after loadMenuList is the prepended "latest" item.
	 */
	private int menuPosition; //爆料标签位置
	/**
	 * Set only around the menu request, so retries and repeat calls cannot start a second menu
	 * request while one is running.
	 */
	private boolean isRequesting = false;
	private LoadingView loadingView;
	private TextView titleLeftView;
	private MenuChildEntity menuChild;
	private MenuEntity menuEntity;
	/**
	 * Set by onAttach and onDetach so the loader thread can stop before it touches resources after
	 * detach.
	 */
	private boolean detached;
	private String pageSource;
	private FragmentManager fragmentManager;

	/**
	 * Created on the thread that builds the fragment. It lets the loader thread in loadMenuList
	 * hand control back to that thread for the fragment transaction; the message content is
	 * ignored.
	 */
	Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			showTabFragment();
		}
	};

	protected void setMenuPosition(int menuPosition) {
		this.menuPosition = menuPosition;
	}

	/**
	 * Receives login results posted through EventBus. The loginType chosen in checkLogin decides
	 * whether publishing or the "mine" page resumes, and failed logins are ignored.
	 */
	public void afterLogin(LoginAccountEntity entity) {
		if (entity.isSuccess) {
			if (entity.loginType == LoginType.ADDNEWSBROKE) {
				startPublish();
			} else if (entity.loginType == LoginType.MYNEWSBROKE) {
				startMinePage();
			}
		}
	}

	@Override
	protected void afterViewInit() {
		loadingView.startLoading();
		requestSettings();
	}

	/**
	 * The content type stays 0 when settings were never loaded. It does nothing until a menu has
	 * arrived, because startEditPage indexes into the menu list.
	 */
	public void startPublish() {
		int type = 0;
		if (settingItem != null) {
			type = settingItem.getContent_type();
		}
		if (brokeMenu == null) {
			return;
		}
		startEditPage(currentActivity, menuPosition, brokeMenu, false, type);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_broketab_new;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		fragmentManager = getChildFragmentManager();
		// Subscribes the method named "afterLogin" for LoginAccountEntity events; onDestroy undoes
		// this.
		EventBus.getDefault().register(this, "afterLogin", LoginAccountEntity.class);
		if (getArguments() != null) {
			menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
			menuEntity = (MenuEntity) getArguments().getSerializable("menuEntity");
			this.pageSource = getArguments().getString("pageSource");
			boolean isInSecondMenu = getArguments().getBoolean("isInSecondMenu", false);
		}
	}

	@Override
	protected void initView(View view) {
		loadingView = findView(R.id.loading_view);
		// A retry restarts the whole chain from settings, but only when no menu request is in
		// flight.
		loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
			@Override
			public void onFailedClick() {
				if (!isRequesting) {
					loadingView.startLoading();
					requestSettings();
				}
			}
		});
		setupTitleBar();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		detached = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.broke_publish_btn:
				if (checkLogin(true)) {
					startPublish();
				}
				break;
			case R.id.title_left:
				// Back in the title bar sends a synthetic back key-down to the host activity, so
				// its own back handling runs.
				currentActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				break;
			case R.id.title_right: // 我的爆料
				if (checkLogin(false)) {
					startMinePage();
				}
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		detached = true;
	}

	/**
	 * Refreshes the visible list after a new report is added; before the first showTabFragment
	 * there is nothing to reload.
	 */
	public void onEventMainThread(ContentEditEnum event) {
		if (event == ContentEditEnum.BROKE_ADD) {
			if (currentFragment != null) {
				currentFragment.reloadData();
			}
		}
	}

	/**
	 * Reuses a child found by its class-name tag, or creates one and hands it the menu and
	 * settings. Only a new instance gets setMenu. On the first call currentFragment is null, so
	 * the child is added and shown. On a later call the same tagged child is found, hidden as the
	 * current fragment and shown again.
	 */
	private void showTabFragment() {
		BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(BrokeContainerFragment.class.getName());
		if (fragment == null) {
			fragment = new BrokeContainerFragment();
			brokeMenu.setPageSource(this.pageSource);
			((BrokeContainerFragment) fragment).setMenu(brokeMenu, settingItem);
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!fragment.isAdded()) {
			transaction.add(R.id.brokentab_content, fragment, BrokeContainerFragment.class.getName());
		}
		if (currentFragment == null) {
			transaction.show(fragment);
		} else {
			BaseFragment baseFragment = currentFragment;
			transaction.hide(baseFragment);
			transaction.show(fragment);
		}
		// Allowing state loss stops the commit from throwing if the callback arrives after the
		// activity saved its state.
		transaction.commitAllowingStateLoss();
		currentFragment = fragment;
		fragment.reloadData();
	}

	/**
	 * Runs off the main thread. A null menu or list becomes an empty list so the insert below
	 * cannot fail, and AppData receives the list before the "latest" item is inserted.
	 */
	private void loadMenuList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (brokeMenu == null) {
					brokeMenu = new BrokeMenuEntity();
				}
				if (brokeMenu.getList() == null) {
					brokeMenu.setList(new ArrayList<BrokeMenuItem>());
				}
				AppData.getInstance().setBrokeMenu(currentActivity, brokeMenu.getList());
				// Stops before getString, which needs the fragment to be attached.
				if (detached) {
					return;
				}
				BrokeMenuItem menuItem;
				menuItem = new BrokeMenuItem();
				menuItem.setId("-1");
				menuItem.setName(getString(R.string.broke_latest));
				// Prepends the "latest" entry with id "-1", shifting server items, so [A, B]
				// becomes [latest, A, B] and index 0 selects latest.
				brokeMenu.getList().add(0, menuItem);
				refreshHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void setupTitleBar() {
		int templates = TemplateManager.getTemplates(currentActivity);
		// With templates of 5 or more, the bar is white (-1 is an all-ones ARGB int) with dark
		// text. Otherwise the bar takes the second theme gradient color and the text is white.
		int titleBarColor = templates >= 5 ? -1 : TemplateManager.getGradientThemeColor(currentActivity)[1];
		int textColor = templates >= 5 ? getResources().getColor(R.color.color_333333) : -1;
		View titleLayout = findView(R.id.title_layout);
		titleLayout.setBackgroundColor(titleBarColor);
		titleLeftView = findView(R.id.title_left);
		titleLeftView.setOnClickListener(this);
		titleLeftView.setTextColor(textColor);
		if (templates >= 5) {
			BgTool.setTextColorAndIcon(currentActivity, titleLeftView, R.string.text_icon_back);
		} else {
			BgTool.setTextBgIcon(currentActivity, titleLeftView, R.string.txicon_top_back_48, R.color.color_ffffff);
		}
		TextView titleMiddle = findView(R.id.title_middle);
		titleMiddle.setTextColor(textColor);
		titleMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_17DP));
		// The title uses the child menu name if it is non-empty, else the parent menu name, else
		// an empty string.
		String name = menuChild != null && !TextUtils.isEmpty(menuChild.getName()) ? menuChild.getName() :(menuEntity == null ? "" : menuEntity.getName());
		titleMiddle.setText(name);

		TextView titleRightView = findView(R.id.title_right);
		titleRightView.setVisibility(View.VISIBLE);
		titleRightView.setText(R.string.broke_mine);
		titleRightView.setTextColor(textColor);
		titleRightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleRightView.setOnClickListener(this);

		// INVISIBLE rather than GONE keeps the back button's space so the centred title does not
		// shift.
		if (ActivityUtils.isHomeActivity(currentActivity)) {
			titleLeftView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Returns true at once when logged in. Otherwise it shows a prompt and returns false, and
	 * isAdd picks the LoginType that afterLogin later uses to resume publishing or the "mine"
	 * page.
	 */
	private boolean checkLogin(final boolean isAdd) {
		if (AccountUtils.isLogin(currentActivity)) {
			return true;
		}
		DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null, new DialogUtils.OnAlertDialogListener() {
			@Override
			public void onNegativeClick(Dialog dialog, View view) {
				dialog.dismiss();
			}

			@Override
			public void onPositiveClick(Dialog dialog, View view) {
				dialog.dismiss();
				ActivityUtils.startLoginActivity(currentActivity, isAdd ? LoginType.ADDNEWSBROKE : LoginType.MYNEWSBROKE);
			}
		}).show();
		return false;
	}

	/**
	 * On success it clears the guard, hides the loading view and hands the result to loadMenuList.
	 * On failure it shows the message and the failed view, whose click retries.
	 */
	private void requestMenu() {
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		CTMediaCloudRequest.getInstance().requestBrokeBrand(BrokeMenuEntity.class, new CmsSubscriber<BrokeMenuEntity>(currentActivity) {
			@Override
			public void onSuccess(BrokeMenuEntity result) {
				isRequesting = false;
				loadingView.stopLoading();
				brokeMenu = result;
				loadMenuList();
			}

			@Override
			public void onFailure(String msg) {
				isRequesting = false;
				ToastUtils.show(currentActivity, msg);
				loadingView.showFailed();
			}
		});
	}

	/**
	 * Both outcomes go on to requestMenu, so a settings failure never blocks the menu. A null or
	 * failed result keeps the previous settingItem and skips publish button setup.
	 */
	private void requestSettings() {
		CTMediaCloudRequest.getInstance().<NewsBrokeSettingItem>requestBrokeSettingData(NewsBrokeSettingItem.class, new CmsSubscriber<NewsBrokeSettingItem>(currentActivity) {
			@Override
			public void onSuccess(NewsBrokeSettingItem settingItem) {
				if (settingItem != null) {
					BrokeTabFragment.this.settingItem = settingItem;
					AppData.getInstance().setBrokeSettingItem(settingItem);
					setupPublishButton(settingItem.getLogo(), settingItem.getLogo_color());
				}
				requestMenu();
			}

			@Override
			public void onFailure(String msg) {
				requestMenu();
			}
		});
	}

	/**
	 * Without a logo the button is a 46dp circle filled with the theme gradient and keeps its text
	 * label. With a logo the image is loaded over the given background color and the label is
	 * removed.
	 */
	private void setupPublishButton(String userLogo, String color) {
		RelativeLayout publishBtnLayout = findView(R.id.broke_publish_btn);
		TextView publishBtnText = findView(R.id.broke_write);
		publishBtnLayout.setOnClickListener(this);
		ImageView img = findView(R.id.broke_write_bg);
		if (TextUtils.isEmpty(userLogo)) {
			int brokeWidth = getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_46DP);
			GradientDrawable bg = ShapeUtils.createCircleGradientDrawable(brokeWidth, brokeWidth, TemplateManager.getGradientThemeColor(currentActivity), GradientDrawable.Orientation.LEFT_RIGHT);
			img.setImageDrawable(bg);
			publishBtnText.setVisibility(View.VISIBLE);
		} else {
			ImageLoaderHelper.displayImageWithBackgroundColor(userLogo, img, color);
			publishBtnText.setVisibility(View.GONE);
		}
		publishBtnLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * contentType 1 opens the form editor, and any other value opens the free editor. The position
	 * must be a valid index into the menu list. alwaysAudit is 1 only when the caller comes from a
	 * news list.
	 */
	public static void startEditPage(Context context, int position, BrokeMenuEntity brokeMenu, boolean isFromNewsList, int contentType) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (contentType == 1) {
			intent.setClass(context, BrokeFormEditActivity.class);
		} else {
			intent.setClass(context, BrokeEditActivity.class);
		}
		bundle.putSerializable("menuEntity", brokeMenu);
		bundle.putInt("pos", position);
		bundle.putSerializable("menuItem", brokeMenu.getList().get(position));
		bundle.putBoolean("isFromNewsList", isFromNewsList);
		bundle.putInt("alwaysAudit", isFromNewsList ? 1 : 0);
		intent.putExtras(bundle);
		context.startActivity(intent);
		AnimationUtil.setActivityAnimation(context, 5);
	}

	/**
	 * Sends the menu item at menuPosition, the settings (possibly null) and the page source; it
	 * does nothing until a menu has loaded.
	 */
	private void startMinePage() {
		if (brokeMenu == null) {
			return;
		}
		Intent intent = new Intent(currentActivity, BrokeMineActivity.class);
		intent.putExtra("menuItem", brokeMenu.getList().get(menuPosition));
		intent.putExtra("settingsEntity", settingItem);
		intent.putExtra("pageSource", pageSource);
		currentActivity.startActivity(intent);
		AnimationUtil.setActivityAnimation(currentActivity, 5);
	}
}
