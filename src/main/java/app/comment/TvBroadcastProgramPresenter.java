/*
 * Loads the program schedule of one channel for one date range, merges each fresh result with the
 * previous one kept in the static programListCache, and hands it to the list adapter. Status
 * changes of programs and the item to play are posted on EventBus, while reservation taps set or
 * cancel an AlarmManager broadcast at the program's start time. Reservation flags arrive once
 * through ReversedCache into updateHandler, which also runs a one-minute auto refresh when the
 * range covers today. setLoadingView and setListView must be called before loadProgramList, and a
 * StateEvent of type 1 stops pending work and unregisters the presenter.
 */
package app.comment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.adapter.TvBroadcastProgramAdapter;

import com.drabetro.cloud.entities.TvBroadcastDateEntity;
import com.drabetro.cloud.entities.TvBroadcastItemEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity;
import com.drabetro.cloud.entities.TvLivesDetailEntity.TvLivesProgramStatus;
import com.drabetro.cloud.receiver.TvBroadcastProgramReceiver;
import com.drabetro.cloud.utils.Logger2;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.common.StateEvent;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.CalendarUtils;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshListView;
import com.zt.player.R;
import com.zt.player.VideoQuality;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvBroadcastProgramPresenter implements TvBroadcastProgramAdapter.OnItemActionListener {
    /**
     * Shared by every presenter and kept until clearCache, keyed as
     * "TvBroadcast_<channel>_<start>_<end>", so findLiveInItem and resetBackLiveStatus also see
     * lists loaded by other presenters.
     */
    public static Map<String, List<TvLivesDetailEntity.ContentItem>> programListCache = new HashMap<>();
    private TvBroadcastProgramAdapter adapter;
    private Context context;
    private PullToRefreshListView listView;
    private LoadingView loadingView;
    private TvBroadcastItemEntity itemEntity;
    private TvBroadcastDateEntity dateEntity;
    /**
     * Only type 1 gets the white empty or failure background and the timed refresh; any other
     * value gets black and no refresh.
     */
    private int listType = 1;
    /**
     * Base of the key; the constructor appends channel and range, and findLiveInItem rebuilds the
     * same format, so both must change together.
     */
    private String cacheKey = "TvBroadcast";
    private OpenCmsClient cmsClient;
    /**
     * Stays null until ReversedCache delivers the stored map.
     */
    private HashMap<Long, Boolean> reservedStates;

    /**
     * Built without a Looper, so it is bound to the thread that constructs the presenter. The same
     * handler runs refreshTask, which is why cancelRequests clearing it also stops the auto
     * refresh.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                // Unchecked cast: whatever was stored under the key is assumed to be this map
                // type.
                reservedStates = (HashMap<Long, Boolean>) msg.obj;
                if (adapter != null) {
                    adapter.setReservedStates(reservedStates);
                }
            }
        }
    };

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadProgramList();
        }
    };

    public TvBroadcastProgramPresenter(Context context, TvBroadcastDateEntity dateEntity, TvBroadcastItemEntity itemEntity) {
        this.context = context;
        this.dateEntity = dateEntity;
        this.itemEntity = itemEntity;

        // Example: channel 7 with range 1000 to 2000 gives "TvBroadcast_7_1000_2000", used both
        // for programListCache and for the saved refresh time.
        cacheKey += "_" + itemEntity.getId() + "_" + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();

        adapter = new TvBroadcastProgramAdapter();
        adapter.setChannelId(itemEntity.getId());
        adapter.setOnItemActionListener(this);
        // Runs after the adapter exists so the reply on updateHandler can pass the states straight
        // to it.
        loadReversedCache();

        // Both registrations name "updateState", so EventBus picks the overload by event type.
        EventBus.getDefault().register(this, "updateState", StateEvent.class);
        EventBus.getDefault().register(this, "updateState", TvBroadcastItemEntity.class);
    }

    /*找回放中唯一的状态设置成可回看*/
    private void resetBackLiveStatus(TvLivesDetailEntity.ContentItem contentItem) {
        // Collects items from every cached list, across channels and dates, not only this
        // presenter's.
        List<TvLivesDetailEntity.ContentItem> programLists = new ArrayList<>();
        for (String key : programListCache.keySet()) {
            programLists.addAll(programListCache.get(key));
        }

        for (TvLivesDetailEntity.ContentItem item : programLists) {
            // Items are matched by start time, so every back-live item except the tapped one
            // becomes look-back; the tapped item's own status is not changed here.
            if (item.getProgramStatus() == TvLivesProgramStatus.BACK_LIVE && item.getStarttime() != contentItem.getStarttime()) {
                item.setProgramStatus(TvLivesProgramStatus.ENABLE_LOOK_BACK);
            }
        }
    }

    private void saveRefreshTime() {
        String format = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // The saved time is in seconds while the label is formatted from milliseconds.
        long currentTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(context).saveKey(cacheKey, currentTime);
        listView.setLastUpdatedLabel(format);
    }

    private void finishLoading(boolean refreshed) {
        loadingView.setIsLoading(false);
        listView.onPullDownRefreshComplete();
        // Only a successful load updates the stored refresh time and label; a failure keeps the
        // old ones.
        if (refreshed) {
            saveRefreshTime();
        }
    }


    /**
     * Builds the same component, action and data URI as scheduleAlarm so the PendingIntent
     * matches; extras do not take part in that match. FLAG_NO_CREATE makes getBroadcast return
     * null when no such alarm was set, and then nothing is cancelled.
     */
    private void cancelAlarm(String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        Uri uri = Uri.parse(action);
        intent.setData(uri);
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);

            if (sender != null) {
                Logger2.info("TvBroadcastListFragment", "cancel alarm");
                alarmManager.cancel(sender);
            } else {
                Logger2.info("TvBroadcastListFragment", "sender == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCache() {
        programListCache.clear();
    }

    /**
     * action is "<channel>_<starttime>" and goes into the data URI, which keeps each program's
     * alarm apart even though every request code is 0. itemTime is in seconds: 3600 becomes
     * 3600000 ms for the RTC_WAKEUP trigger.
     */
    private void scheduleAlarm(String action, long itemTime) {
        Intent intent = new Intent(context, TvBroadcastProgramReceiver.class);
        intent.setAction("com.drabetro.cloud.receiver.TvBroadcastProgramReceiver.TV_BROADCAST_TIMER");
        intent.setData(Uri.parse(action));
        try {
            intent.putExtra("itemEntity", FastJsonTools.createJsonString(itemEntity));
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, itemTime * 1000, sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every pending message and callback, including the 101 reply and a queued refreshTask,
     * then cancels the network request.
     */
    private void cancelRequests() {
        if (updateHandler != null) {
            updateHandler.removeCallbacksAndMessages(null);
        }
        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }
    }

    /**
     * On the first load for this key the list is stored and returned unchanged, apart from
     * possibly marking its playing item. Later loads copy each status from the cached item with
     * the same start time, then demote the previous live item and promote the new one when the
     * playing program has changed.
     */
    private List<TvLivesDetailEntity.ContentItem> mergeProgramList(TvLivesDetailEntity entity) {
        List<TvLivesDetailEntity.ContentItem> contentList = entity.getList();
        List<TvLivesDetailEntity.ContentItem> cacheList = programListCache.get(cacheKey);
        // Each index is -1 when nothing is playing or the list is null.
        int oldPlayingIndex = indexOfPlayingItem(cacheList), newPlayingIndex = indexOfPlayingItem(contentList);

        TvLivesDetailEntity.ContentItem newLiveInItem = null;
        if (newPlayingIndex >= 0) {
            newLiveInItem = contentList.get(newPlayingIndex);
        }

        if (cacheList == null) {
            // First load: the playing item becomes LIVE_IN and is posted only for a channel that
            // is not controlled and whose first video is absent or has an empty URL.
            if (newLiveInItem != null && !itemEntity.isControled() && (itemEntity.getVideo() == null || itemEntity.getVideo().size() == 0 || TextUtils.isEmpty(((VideoQuality) itemEntity.getVideo().get(0)).getUrl()))) {
                newLiveInItem.setProgramStatus(TvLivesProgramStatus.LIVE_IN);
                EventBus.getDefault().post(newLiveInItem);
            }

            programListCache.put(cacheKey, contentList);
            return contentList;
        }

        boolean hasBackLive = hasBackLiveItem(cacheList);
        // True when a playing item appeared, disappeared or moved to a program with another start
        // time. Example: old index 3 at start 100, new index 4 at start 200 gives true; two
        // indexes of -1 give false.
        boolean indexChanged = (oldPlayingIndex >= 0 || newPlayingIndex >= 0) &&
                (oldPlayingIndex < 0 || newPlayingIndex < 0 ||
                        contentList.get(newPlayingIndex).getStarttime() != cacheList.get(oldPlayingIndex).getStarttime());
        for (int i = 0; i < contentList.size(); i++) {
            for (int j = 0; j < cacheList.size(); j++) {
                // Keeps the new playing item from taking its cached status, so the live status set
                // below is the one that stands.
                if (indexChanged && i == newPlayingIndex) {
                    continue;
                }
                if (contentList.get(i).getStarttime() == cacheList.get(j).getStarttime()) {
                    contentList.get(i).setProgramStatus(cacheList.get(j).getProgramStatus());
                }
            }
        }

        TvLivesDetailEntity.ContentItem oldLiveInItem = null;
        if (indexChanged) {
            if (oldPlayingIndex >= 0) {
                // The item just before the new playing one is taken as the one that was live; it
                // gets look-back or no look-back from isReplay.
                if (newPlayingIndex > 0) {
                    oldLiveInItem = contentList.get(newPlayingIndex - 1);
                    if (oldLiveInItem != null) {
                        oldLiveInItem.setProgramStatus(oldLiveInItem.isReplay() ?
                                TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesProgramStatus.DISABLE_LOOK_BACK);
                    }
                } else if (newPlayingIndex == -1) {
                    TvLivesDetailEntity.ContentItem oldContentItem = cacheList.get(oldPlayingIndex);
                    for (TvLivesDetailEntity.ContentItem item : contentList) {
                        if (item.getStarttime() == oldContentItem.getStarttime()) {
                            oldLiveInItem = item;
                            break;
                        }
                    }
                    TvLivesDetailEntity.ContentItem item = new TvLivesDetailEntity().new ContentItem();
                    item.setProgramStatus(TvLivesProgramStatus.ENABLE_LOOK_BACK);
                    EventBus.getDefault().post(item);
                }
                if (oldLiveInItem != null) {
                    oldLiveInItem.setProgramStatus(oldLiveInItem.isReplay() ?
                            TvLivesProgramStatus.ENABLE_LOOK_BACK : TvLivesProgramStatus.DISABLE_LOOK_BACK);
                }
            }
            if (newLiveInItem != null) {
                // While any cached item is back-live, the new item only becomes LIVE and nothing
                // is posted; otherwise it becomes LIVE_IN and is posted unless the channel is
                // controlled.
                if (hasBackLive) {
                    newLiveInItem.setProgramStatus(TvLivesProgramStatus.LIVE);
                } else {
                    newLiveInItem.setProgramStatus(TvLivesProgramStatus.LIVE_IN);
                    if (!itemEntity.isControled()) {
                        EventBus.getDefault().post(newLiveInItem);
                    }
                }
            }
        }

        if (itemEntity.isControled()) {
            List<TvLivesDetailEntity.ContentItem.TvLiveVideo> items = new ArrayList<>();
            TvLivesDetailEntity tvLivesDetailEntity = new TvLivesDetailEntity();
            TvLivesDetailEntity.ContentItem contentItem = tvLivesDetailEntity.new ContentItem();
            // The one video entry is labelled with the sd string and points at the channel's
            // control URL.
            items.add(contentItem.new TvLiveVideo(context.getString(R.string.sd), itemEntity.getControl_url()));
            if (newLiveInItem == null) {
                tvLivesDetailEntity = new TvLivesDetailEntity();
                newLiveInItem = tvLivesDetailEntity.new ContentItem();
            }
            newLiveInItem.setVideo(items);
        }

        // Replaces the cached list, so the next merge compares against this result.
        programListCache.put(cacheKey, contentList);

        return contentList;
    }

    private TvLivesDetailEntity.ContentItem findLiveInItem() {
        // Built from the current time, so the key names today's list for this channel; null is
        // returned until that list has been loaded.
        TvBroadcastDateEntity dateEntity = new TvBroadcastDateEntity(context, Calendar.getInstance());
        String key = "TvBroadcast_" + itemEntity.getId() + "_" + dateEntity.getStartTime() + "_" + dateEntity.getEndTime();
        List<TvLivesDetailEntity.ContentItem> contentList = programListCache.get(key);

        if (contentList != null && contentList.size() != 0) {
            for (int i = 0; i < contentList.size(); i++) {
                if (contentList.get(i).isPlaying()) {
                    // Side effect: the found item is marked LIVE_IN in the shared cache before it
                    // is returned.
                    contentList.get(i).setProgramStatus(TvLivesProgramStatus.LIVE_IN);
                    return contentList.get(i);
                }
            }
        }
        return null;
    }

    private int indexOfPlayingItem(List<TvLivesDetailEntity.ContentItem> contentList) {
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            if (contentList.get(i).isPlaying()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasBackLiveItem(List<TvLivesDetailEntity.ContentItem> contentList) {
        for (int i = 0; contentList != null && i < contentList.size(); i++) {
            if (contentList.get(i).getProgramStatus() == TvLivesProgramStatus.BACK_LIVE) {
                return true;
            }
        }
        return false;
    }

    private boolean isWithinDateRange() {
        long[] timestamps = CalendarUtils.getDayOfStartEndTimeStamp(Calendar.getInstance());
        // True only when today's start and end both fall inside this presenter's range.
        return timestamps[0] >= dateEntity.getStartTime() && timestamps[1] <= dateEntity.getEndTime();
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    private void loadReversedCache() {
        ReversedCache.loadCache(context, itemEntity.getId(), updateHandler);
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
        // Also attaches the adapter to the list view.
        listView.getRefreshableView().setAdapter(adapter);
    }

    public void setListType(int listType) {
        this.listType = listType;
        adapter.setListType(listType);
    }

    @Override
    public void onItemAction(TvLivesDetailEntity.ContentItem itemData) {
        // The status is read as the item arrives from the adapter. RESERVE cancels that program's
        // alarm and RESERVED schedules it; the look-back and back-live cases post the chosen item,
        // then itemEntity, which makes every registered presenter redraw.
        switch (itemData.getProgramStatus()) {
            case ENABLE_LOOK_BACK: {
                TvLivesDetailEntity.ContentItem newLiveInItem = findLiveInItem();

                if (newLiveInItem == null) {
                    EventBus.getDefault().post(itemData);
                } else {
                    EventBus.getDefault().post(newLiveInItem);
                }
                EventBus.getDefault().post(itemEntity);
                break;
            }
            case BACK_LIVE: {
                // Back-live on the tapped program removes it from all others, and today's playing
                // item drops from LIVE_IN to LIVE.
                resetBackLiveStatus(itemData);
                TvLivesDetailEntity.ContentItem newLiveInItem = findLiveInItem();
                if (newLiveInItem != null) {
                    newLiveInItem.setProgramStatus(TvLivesProgramStatus.LIVE);
                }
                EventBus.getDefault().post(itemData);
                EventBus.getDefault().post(itemEntity);
                break;
            }
            case LIVE_IN: {
                EventBus.getDefault().post(itemData);
                break;
            }
            case RESERVE: {
                String action = itemEntity.getId() + "_" + itemData.getStarttime();
                cancelAlarm(action);
                break;
            }
            case RESERVED: {
                String action = itemEntity.getId() + "_" + itemData.getStarttime();
                scheduleAlarm(action, itemData.getStarttime());
                break;
            }
            default:
                break;
        }
    }

    public void updateState(StateEvent stateEvent) {
        // After unregistering, this presenter receives no further events of either type.
        if (stateEvent.type == 1) {
            cancelRequests();
            EventBus.getDefault().unregister(this);
        }
    }


    public void loadProgramList() {
        loadingView.setVisibility(View.GONE);
        // Guards against overlapping requests; finishLoading clears the flag on success and on
        // failure.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.setIsLoading(true);

        cmsClient = CTMediaCloudRequest.getInstance().requestTvBroadcastProgramList(
                itemEntity.getId(), dateEntity.getStartTime(), dateEntity.getEndTime(),
                TvLivesDetailEntity.class, new CmsBackgroundSubscriber<TvLivesDetailEntity>(context) {
                    @Override
                    public void onSuccess(TvLivesDetailEntity entity) {
                        finishLoading(true);
                        if (entity == null || entity.getList() == null || entity.getList().size() <= 0) {
                            // With an empty result, a DESTROY item is posted only for access type
                            // 4 on a channel that is not controlled and a range covering today.
                            if (itemEntity.getAccess_type() == 4 && !itemEntity.isControled() && isWithinDateRange()) {
                                EventBus.getDefault().post(new TvLivesDetailEntity().new ContentItem(TvLivesProgramStatus.DESTROY));
                            }
                            loadingView.setLoadingBackground(listType == 1 ? Color.WHITE : Color.BLACK);
                            loadingView.setNoDataLayout(com.cj.yun.yunyang.R.string.no_program_list);
                        } else {
                            List<TvLivesDetailEntity.ContentItem> mergeList = mergeProgramList(entity);
                            adapter.setList(context, mergeList);
                            // Only a list covering today with type 1 keeps polling every minute.
                            if (isWithinDateRange() && listType == 1) {
                                scheduleRefresh();
                            }
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        finishLoading(false);
                        // The failure layout appears only when nothing is shown; otherwise the old
                        // list stays and the refresh is retried.
                        if (adapter.getCount() == 0) {
                            loadingView.setLoadingBackground(listType == 1 ? Color.WHITE : Color.BLACK);
                            loadingView.setFailLayout(com.cj.yun.yunyang.R.string.load_failed_please_retry);
                        } else if (isWithinDateRange() && listType == 1) {
                            scheduleRefresh();
                        }

                    }
                });
    }

    private void scheduleRefresh() {
        // Removing first keeps at most one refresh queued; the delay is 60 * 1000 = 60000 ms.
        updateHandler.removeCallbacks(refreshTask);
        updateHandler.postDelayed(refreshTask, 60 * 1000);
    }

    public void cancelIfOutOfDate() {
        // Stops requests and the queued refresh once the range no longer covers today or the type
        // is not 1.
        if (!isWithinDateRange() || listType != 1) {
            cancelRequests();
        }
    }

    /**
     * The parameter is ignored; any such event just redraws the current list.
     */
    public void updateState(TvBroadcastItemEntity itemEntity) {
        adapter.notifyDataSetChanged();
    }



}
