/*
 * Builds and shows the app's modal dialogs: a prompt to turn on push, a rating prompt and an
 * update prompt. Each one inflates a layout, gives it a white rounded background and a fixed
 * width, blocks back-key and outside-touch cancel, and shows it centred on a transparent window.
 * Rating choices are recorded through SharePreferenceHelper. checkAndShowUpdate reads stored
 * update data from AppData and, from its version strings, either starts the update manager
 * directly, shows nothing, or shows an optional or forced update dialog.
 */
package app.comment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.SharePreferenceHelper;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.UpdateAppEntity;
import com.drabetro.cloud.utils.PushSettingsUtils;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.UpdateApkManager;

public class DialogHelper
{
	private static void openMarket(Context context)
	{
		try
		{
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e)
		{
			Toast.makeText(context, R.string.no_app_market, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Neither button stores the user's choice. Turn-on dismisses the dialog before opening push
	 * settings through PushSettingsUtils.
	 */
	public static void showPushDialog(final Context context)
	{
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_turn_on_push_layout_new, null);
		view.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP),
				Color.WHITE));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// The params exist only because setContentView attached the view. The inflate call passed
		// no parent, so reading them earlier would give null.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_245DP);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);
		View ignore = view.findViewById(R.id.btn_ignore);
		ignore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		TextView turnOn = (TextView) view.findViewById(R.id.btn_turn_on);
		turnOn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		turnOn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				PushSettingsUtils.openPushSettings(context);
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		dialog.show();
	}

	/**
	 * Ignore, good and bad each save the last rate time and version code before dismissing, and
	 * good and bad then both open the market page. Close only dismisses and records nothing.
	 */
	public static void showRatingDialog(final Context context)
	{
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating_layout, null);
		view.setBackground(ShapeUtils.createRectangleGradientDrawable(context.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP), Color.WHITE));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_245DP);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);
		view.findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
			}
		});
		view.findViewById(R.id.btn_good_rate).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
				//去应用商店评分
				openMarket(context);
			}
		});
		view.findViewById(R.id.btn_bad_rate).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				SharePreferenceHelper.setLastRateTimeAndVersionCode(context);
				//去应用商店评分
				openMarket(context);
			}
		});
		TextView close = (TextView) view.findViewById(R.id.btn_close);
		BgTool.setTextColorAndIcon(context, close, R.string.text_icon_close);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		dialog.show();
	}

	/**
	 * Returns true when an update path was taken (the dialog, or the direct update start) and
	 * false when nothing was shown. It leaves early for a null or finishing activity, a
	 * non-default area site, or no stored update data.
	 */
	public static boolean checkAndShowUpdate(final Activity activity)
	{
		if (activity == null || activity.isFinishing())
			return false;
		if (!AreaSiteManager.isDefaultAreaSite())
			return false;
		final UpdateAppEntity update = AppData.getInstance().getUpdateAppEntity(activity);
		if (update == null)
			return false;
		// Version strings become integers by removing dots, so "1.2.0" gives 120. A string that is
		// not all digits after this throws NumberFormatException out of the method.
		int minVersionCode = Integer.valueOf(update.getMinversion().replace(".", ""));
		int appVersionCode = Integer.valueOf(update.getAppversion().replace(".", ""));
		// A minimum version above 113, for example 120, skips the dialog. With a download url, the
		// update manager starts unless the package cannot install, and true is returned even when
		// there is no url. If appversion is 113 or lower, false is returned.
		if (113 < minVersionCode)
		{
			if (!TextUtils.isEmpty(update.getDownload()))
			{
				if (!UpdateApkManager.canPackageInstall(activity))
					return true;
				new UpdateApkManager(activity, update.getDownload()).startUpadateApk();
			}
			return true;
		}
		else if (113 >= appVersionCode)
			return false;
		// An ignored optional update stays hidden until a different appversion comes. For example,
		// ignored 120 with appversion 120 returns false, while 121 shows the dialog. A force value
		// of 1 skips this check.
		final int lastIgnoreVersionCode = SharePreferenceHelper.getLastIgnoreUpdateVersionCode(activity);
		if (update.getForce() != 1 && appVersionCode == lastIgnoreVersionCode)
		{
			return false;
		}
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_update_layout, null);
		view.setBackground(ShapeUtils.createRectangleGradientDrawable(activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP), Color.WHITE));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_280DP);
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(layoutParams);
		//同意不再提醒当前更新
		TextView ignoreBtn = (TextView) view.findViewById(R.id.btn_ignore);
		// With force 1 the ignore, not-now and close buttons are all hidden, the dialog is not
		// cancelable, and the update button never dismisses it, so the dialog stays open.
		ignoreBtn.setVisibility(update.getForce() == 1 ? View.GONE : View.VISIBLE);
		ignoreBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				// Saves the offered version code, which the ignore check above reads on later
				// calls.
				SharePreferenceHelper.setLastIgnoreUpdateVersionCode(activity, appVersionCode);
			}
		});
		//版本号
		TextView version = (TextView) view.findViewById(R.id.update_version);
		version.setText(update.getAppversion());
		//更新内容
		TextView content = (TextView) view.findViewById(R.id.update_content);
		content.setText(update.getSummary());

		ScrollView scrollView=(ScrollView)view.findViewById(R.id.update_content_scroll);
		// Measures the content with no size limit. If its height reaches DIMEN_88DP, the scroll
		// view is pinned to that height, so a long summary scrolls instead of stretching the
		// dialog.
		scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		int scrollHeight=activity.getResources().getDimensionPixelSize(R.dimen.DIMEN_88DP);
		if(scrollView.getMeasuredHeight()>=scrollHeight){
			ViewGroup.LayoutParams scrollLayoutParams = scrollView.getLayoutParams();
			scrollLayoutParams.height=scrollHeight;
			scrollView.setLayoutParams(scrollLayoutParams);
		}


		//立即更新
		final TextView fastUpdate = (TextView) view.findViewById(R.id.btn_fast_update);
		fastUpdate.setBackground(ShapeUtils.createRectangleGradientDrawable(activity.getResources().getDimensionPixelSize(R
				.dimen.DIMEN_38DP), TemplateManager.getGradientThemeColor(activity),
				GradientDrawable.Orientation.LEFT_RIGHT));
		fastUpdate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each guard returns without feedback: no storage write permission, no download
				// url, or install not allowed.
				if (!MediaPicker.checkPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
					return;
				if (TextUtils.isEmpty(update.getDownload()))
					return;
				if (!UpdateApkManager.canPackageInstall(activity))
					return;
				// onFinish stores the finished UpdateApkManager in the button's tag, so a later
				// tap installs that file instead of starting a new download.
				Object tag = fastUpdate.getTag();
				if (tag instanceof UpdateApkManager)
				{
					((UpdateApkManager) tag).installApk();
				}
				else
				{
					UpdateApkManager apkManager = new UpdateApkManager(activity, update.getDownload());
					apkManager.startUpadateApk();
					apkManager.setUploadProgressCallback(new UpdateApkManager.UploadProgressCallback()
					{
						@Override
						public void onLoading(long total, long current)
						{
							// For the percent, current*100 is taken as a long, divided by total as
							// a double and truncated. For example, 512 of 2048 bytes gives 25.
							String text=String.format(activity.getString(R.string.download_apk_progress),((int) ((double) (current * 100L) / total)));
							fastUpdate.setText(text);
						}

						@Override
						public void onFinish(UpdateApkManager apkManager)
						{
							fastUpdate.setText(R.string.download_apk_complete);
							fastUpdate.setTag(apkManager);
						}
					});
				}
			}
		});
		//暂不更新
		TextView notUpdateNow = (TextView) view.findViewById(R.id.btn_not_update_now);
		notUpdateNow.setVisibility(update.getForce() == 1 ? View.GONE : View.VISIBLE);
		notUpdateNow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		//右上角的关闭
		TextView close = (TextView) view.findViewById(R.id.btn_close);
		close.setVisibility(update.getForce() == 1 ? View.GONE : View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		BgTool.setTextColorAndIcon(activity, close, R.string.text_icon_close);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		dialog.show();
		return true;
	}
}
