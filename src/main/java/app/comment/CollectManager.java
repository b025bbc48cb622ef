/*
 * Adds, removes and checks the user's collected news items through the CTMediaCloudRequest
 * singleton, and each result reaches the rx subscriber the caller passes. Local collects are
 * synced in order: uploadLocalCollects reads the rows kept under the "collects" key on a new
 * thread, and uploadCollects fills in a share site id and posts them as one JSON array. Only a
 * successful post deletes those rows, through refreshCollects.
 */
package app.comment;

import android.content.Context;

import app.store.DbHelper;
import app.store.DbManager;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.changeareas.AreaSiteManager;
import com.drabetro.cloud.entities.CollectData;
import com.drabetro.cloud.entities.Collection;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.StringUtils;

import java.util.List;

public class CollectManager
{
	/**
	 * A null item is ignored. Errors while building the JSON or starting the request are only
	 * printed, and the subscriber is never told.
	 */
	public static void addCollect(final Context context, NewItem item, rx.Subscriber subscriber)
	{
	
		if (item == null)
		{
			return;
		}
		try
		{
			String jsonStr = "" + FastJsonTools.createJsonString(item) + "";
			postCollectData(context, jsonStr, subscriber);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void postCollectData(Context context, String jsonStr, rx.Subscriber subscriber)
	{
		CTMediaCloudRequest.getInstance().addCollectData(jsonStr, AccountUtils.getMemberId(context), subscriber);
	}

	public static void cancelCollect(String contentId, String siteId, int modelId, String userId, String tableVal, rx.Subscriber subscriber)
	{
		CTMediaCloudRequest.getInstance().cancelCollected(contentId, siteId, modelId, userId, tableVal, subscriber);
	}


	public static void refreshCollects(Context context)
	{
		DbHelper helper = new DbHelper(context);
		DbManager.getInstance(context).deleteByKey(helper, "collects");

	}

	public static void checkCollected(String contentId, String siteId, int modelId, String memberId, String tableVal, rx.Subscriber<Collection> subscriber)
	{
		CTMediaCloudRequest.getInstance().isCollected(contentId,siteId,modelId,memberId,tableVal, Collection.class,subscriber);
	}

	public static void getMyCollections(String siteId, String memberId, int page, int count, CmsSubscriber<NewsItemEntity> subscriber)
	{
		CTMediaCloudRequest.getInstance().myCollections(siteId,memberId,page,count, NewsItemEntity.class,subscriber);
	}

	public static void uploadCollects(final Context context, List<CollectData> list)
	{
		if (list == null) return;
		for (CollectData collectData : list)
		{
			// Items with an empty or "0" site id get the current area site id as their share site
			// id before the list is sent.
			if (StringUtils.isEmpty(collectData.getSiteid()) || "0".equals(collectData.getSiteid()))
				collectData.setSharesiteid(AreaSiteManager.getAreaSiteId(context));
		}
		CmsBackgroundSubscriber<Object> subscriber = new CmsBackgroundSubscriber<Object>(context)
		{
			// Only success clears the local rows; on failure they stay and are sent again by the
			// next upload.
			@Override
			public void onSuccess(Object result)
			{
				refreshCollects(context);
			}

			@Override
			public void onFailure(String message)
			{

			}
		};
		try
		{
			String jsonStr = FastJsonTools.createJsonString(list);
			postCollectData(context, jsonStr, subscriber);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void uploadLocalCollects(final Context context)
	{
		// The database read runs on a fresh thread, and the upload is started from that same
		// thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				DbHelper helper = new DbHelper(context);
				List<CollectData> list = DbManager.getInstance(context).queryWhere(helper, CollectData.class, "collects", "", new String[]{});
				uploadCollects(context, list);
			}
		}).start();
	}
}
