/*
 * Keeps a per-process list of personal service entries, splits it into shown and hidden items, and
 * opens the screen a tapped service points to. updateServiceList takes the previous entity from
 * the static memory cache or from local storage, recomputes its show list, merges it into the
 * newly fetched entity through mergeServices, then caches the new entity in memory.
 * saveServiceList writes the cached entity to local storage on an IO thread. The show area holds
 * getNumber() * 8 - 1 items, recommended ones first, and the earlier split of non-recommended
 * items carries over between refreshes by matching ids.
 */
package app.comment;

import android.content.Context;
import android.content.Intent;

import com.drabetro.cloud.activities.IntegarlMallActivity;
import com.drabetro.cloud.activities.NewServiceActivity;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.PersonalServiceListEntity;
import com.drabetro.cloud.invite.InviteActivity;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.schedulers.Schedulers;

public class PersonalServiceManager {

    /**
     * Latest entity per process name, written by updateServiceList and saveServiceList and read by
     * both; it is not persisted, so a miss falls back to local storage.
     */
    private static HashMap<String, PersonalServiceListEntity> entityCache = new HashMap<>();

    /**
     * 根据推荐列表和未推荐的显示列表，重新计算需要显示的服务项
     */
    private static void trimShowServices (PersonalServiceListEntity trimmedEntity) {
        // A null entity, or one with neither services nor recommends, is left untouched, so a null
        // cache result passes through safely.
        boolean isServiceEmpty = isServiceEmpty(trimmedEntity);
        boolean isRecEmpty = isRecommendsEmpty(trimmedEntity);
        if (isServiceEmpty && isRecEmpty)
            return;

        int maxShowCount;
        List<PersonalServiceItemEntity> newService = new ArrayList<>();
        int recSize = 0;
        if (!isRecEmpty) {
            List<PersonalServiceItemEntity> newRec = trimmedEntity.getRecommends();
            recSize = newRec.size();
            newService = newRec;
        }
        // Slot count example: getNumber() of 2 gives 15 slots; with 20 recommends only the first
        // 15 are shown, while with 5 recommends all 5 are followed by every stored non-recommended
        // shown item, with no cap on that second part.
        maxShowCount = trimmedEntity.getNumber() * 8 - 1;
        List<PersonalServiceItemEntity> notRecShowServices = trimmedEntity.getNotRecommendShowServices();
        if (notRecShowServices == null)
            notRecShowServices = new ArrayList<>();

        List<PersonalServiceItemEntity> showServices = new ArrayList<>();
        if (recSize >= maxShowCount) {
            for (int i = 0; i < maxShowCount; i++)
                showServices.add(newService.get(i));
        } else {
            showServices.addAll(newService);
            showServices.addAll(notRecShowServices);
        }
        trimmedEntity.setShowServices(showServices);
    }

    /**
     * 用缓存（内存或本地）中的数据合并新数据，并把新数据写入内存缓存
     */
    public static void updateServiceList(Context context, PersonalServiceListEntity data, String processName) {
        // Memory wins; local storage is read only on a miss, and a null result is absorbed by the
        // empty checks in trimShowServices and mergeServices.
        PersonalServiceListEntity cachedEntity = entityCache.get(processName);
        if (cachedEntity == null)
            cachedEntity = (PersonalServiceListEntity) AppUtil.loadDataFromLocate(context, processName);
        trimShowServices(cachedEntity);
        mergeServices(data, cachedEntity);
        // Only memory is updated here; the merged entity reaches local storage only when
        // saveServiceList runs.
        entityCache.put(processName, data);
    }

    /**
     * Each of these four checks treats a null entity, a null list and an empty list alike as
     * empty.
     */
    protected static boolean isNotRecommendHideEmpty(PersonalServiceListEntity entity) {
        return (entity == null) || (entity.getNotRecommendHideServices() == null) || (entity.getNotRecommendHideServices().size() == 0);
    }

    private static boolean isRecommendsEmpty(PersonalServiceListEntity entity) {
        return (entity == null) || (entity.getRecommends() == null) || (entity.getRecommends().size() == 0);
    }

    private static boolean isServiceEmpty(PersonalServiceListEntity entity) {
        return (entity == null) || (entity.getService() == null) || (entity.getService().size() == 0);
    }

    protected static boolean isNotRecommendShowEmpty(PersonalServiceListEntity entity) {
        return (entity == null) || (entity.getNotRecommendShowServices() == null) || (entity.getNotRecommendShowServices().size() == 0);
    }

    private static void mergeServices(PersonalServiceListEntity newEntity, PersonalServiceListEntity cachedEntity) {
        boolean isServiceEmpty = isServiceEmpty(newEntity);
        boolean isRecEmpty = isRecommendsEmpty(newEntity);
        // A response with no recommends and no services returns here, so newEntity keeps its lists
        // as delivered.
        if (isServiceEmpty && isRecEmpty)
            return;

        List<PersonalServiceItemEntity> newRec = new ArrayList<>();
        if (!isRecEmpty) {
            newRec = newEntity.getRecommends();
        }
        List<PersonalServiceItemEntity> newService = new ArrayList<>();
        if (!isServiceEmpty) {
            newService = newEntity.getService();
        }
        int initialRecommendedSize = newRec.size();
        int numPerRow = newEntity.getNumber();
        // Example: numPerRow 1 gives 7 slots; with 3 recommends and 10 services, listSize is 13
        // and allListInfo holds the recommends at indices 0 to 2 and the services at 3 to 12.
        int allowedSize = numPerRow * 8 - 1;
        int listSize = newRec.size() + newService.size();
        int i;

        List<PersonalServiceItemEntity> allListInfo = new ArrayList<>();
        allListInfo.addAll(newRec);
        allListInfo.addAll(newService);
        // removed gathers every item already placed in the cached entity, shown or hidden, so a
        // new service whose id is found there counts as known and is not placed a second time.
        List<PersonalServiceItemEntity> removed = new ArrayList<>();
        List<PersonalServiceItemEntity> cachedShowList = isNotRecommendShowEmpty(cachedEntity) ? null : cachedEntity.getNotRecommendShowServices();
        List<PersonalServiceItemEntity> cachedHideList = isNotRecommendHideEmpty(cachedEntity) ? new ArrayList<>() : cachedEntity.getNotRecommendHideServices();
        if (cachedShowList != null)
            removed.addAll(cachedShowList);
        removed.addAll(cachedHideList);

        // 需要重新计算的列表
        List<PersonalServiceItemEntity> showServices = new ArrayList<>();
        List<PersonalServiceItemEntity> hideServices = new ArrayList<>();

        // When recommends alone fill the slots, only recommends are shown and everything past
        // index allowedSize in the combined list, recommends and services alike, is hidden; the
        // cached split is ignored.
        if (initialRecommendedSize >= allowedSize) {
            for (i = 0; i < allowedSize; i++) {
                showServices.add(newRec.get(i));
            }
            for (i = allowedSize; i < listSize; i++)
                hideServices.add(allListInfo.get(i));
        } else {
            showServices.addAll(newRec);
            // First merge without a cached show list: with 7 slots and 3 recommends, the first 4
            // services are shown and allListInfo indices 7 to 12, that is services 4 to 9, are
            // hidden.
            if (cachedShowList == null) {
                cachedShowList = new ArrayList<>();
                for (i = 0; (i < allowedSize - initialRecommendedSize) && (i < newService.size()); i++) {
                    cachedShowList.add(newService.get(i));
                }
                for (i = allowedSize; i < listSize; i++)
                    hideServices.add(allListInfo.get(i));
            } else {
                // Hidden items start from the cached hide list; both the cached show list and this
                // hide list are then cut down to ids still present in the response, with their
                // fields refreshed from it.
                hideServices.addAll(cachedHideList);
                removeDuplicateServices(newEntity, cachedShowList);
                removeDuplicateServices(newEntity, hideServices);
                // Services never seen before fill the remaining show slots in response order and
                // overflow into the hidden list; known ones stay wherever the cache had them.
                for (PersonalServiceItemEntity item : newService) {
                    boolean known = false;
                    for (PersonalServiceItemEntity old : removed)
                        if (copyIfSameId(old, item))
                            known = true;
                    if (!known) {
                        if (cachedShowList.size() < allowedSize - initialRecommendedSize)
                            cachedShowList.add(item);
                        else
                            hideServices.add(item);
                    }
                }
            }
            // Recommends always come first in the shown list, followed by the non-recommended
            // shown items.
            showServices.addAll(cachedShowList);
        }
        if (!isRecommendsEmpty(newEntity) || !isServiceEmpty(newEntity)) {
            newEntity.setNotRecommendShowServices(cachedShowList);
            newEntity.setNotRecommendHideServices(hideServices);
            newEntity.setShowServices(showServices);
        }
    }

    /**
     * A null data argument skips the cache update, so the entity already cached for processName is
     * the one written.
     */
    public static void saveServiceList(Context context, PersonalServiceListEntity data, String processName) {
        if (data != null)
            entityCache.put(processName, data);
        // The write runs on an RxJava IO scheduler thread, so the caller does not wait for local
        // storage.
        rx.Observable.create(subscriber -> {
            AppUtil.saveDataToLocate(context, processName, entityCache.get(processName));
        }).subscribeOn(Schedulers.io())
        .subscribe();
    }

    public static void openService(Context context, BaseServiceEntity entity, String pageSource) {
        // Items of type wechat open a mini program through WeChatLauncher and skip both the
        // activity routing and the transition animation.
        if ("wechat".equals(entity.getType())) {
            WeChatLauncher.launchWeChatMiniProgram(context, entity.getAppid(), entity.getAppkey(), entity.getAppurl());
            return;
        }
        String name = entity.getName();
        String from = entity.getFrom();
        boolean local = entity.isLocal();
        String extraKey = "from";
        try {
            if (local) {
                // A from value that is not an integer throws NumberFormatException, which the
                // catch below swallows, so nothing is opened.
                int cmd = Integer.parseInt(from);
                switch (cmd) {
                    case 10010:
                        Intent integrationIntent = new Intent(context, IntegarlMallActivity.class);
                        integrationIntent.putExtra("name", name);
                        integrationIntent.putExtra("pageSource", pageSource);
                        context.startActivity(integrationIntent);
                        break;
                    case 10016:
                        Intent inviteIntent = new Intent(context, InviteActivity.class);
                        inviteIntent.putExtra("name", name);
                        inviteIntent.putExtra("pageSource", pageSource);
                        context.startActivity(inviteIntent);
                        break;
                    // Any other local command opens NewServiceActivity with the command string
                    // under the from key, since local is true in this branch.
                    default:
                        Intent intent = new Intent(context, NewServiceActivity.class);
                        intent.putExtra("local", local);
                        intent.putExtra(local ? extraKey : "url", from);
                        intent.putExtra("name", name);
                        intent.putExtra("pageSource", pageSource);
                        context.startActivity(intent);
                        break;
                }
            } else {
                // Non-local items pass from as the url extra to NewServiceActivity.
                Intent intent = new Intent(context, NewServiceActivity.class);
                intent.putExtra("local", local);
                intent.putExtra(local ? extraKey : "url", from);
                intent.putExtra("name", name);
                intent.putExtra("pageSource", pageSource);
                context.startActivity(intent);
            }
            // Runs only after an activity has been started, and is skipped when an exception was
            // thrown earlier.
            AnimationUtil.setActivityAnimation(context, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, keeps only those old items whose id matches some new recommend or service,
     * removing every item absent from the response; each kept item is refreshed with the new data
     * through copyIfSameId.
     */
    private static void removeDuplicateServices(PersonalServiceListEntity newEntity, List<PersonalServiceItemEntity> oldList) {
        if ((isRecommendsEmpty(newEntity) && isServiceEmpty(newEntity)) || oldList == null || oldList.size() == 0)
            return;
        List<PersonalServiceItemEntity> newRec = newEntity.getRecommends();
        List<PersonalServiceItemEntity> newService = newEntity.getService();
        List<PersonalServiceItemEntity> removingList = new ArrayList<>();
        // The inner loops do not stop at the first match, so every matching new item is copied in
        // turn and the last match wins.
        for (int i = 0; i < oldList.size(); i++) {
            boolean removable = false;

            for (int j = 0; (newRec != null) && (j < newRec.size()); j++)
                if (copyIfSameId(oldList.get(i), newRec.get(j)))
                    removable = true;
            for (int j = 0; (newService != null) && (j < newService.size()); j++)
                if (copyIfSameId(oldList.get(i), newService.get(j)))
                    removable = true;
            if (!removable)
                removingList.add(oldList.get(i));
        }
        oldList.removeAll(removingList);
    }

    /**
     * On an id match, the cached item takes the new display and launch fields, so the cached
     * object keeps its place in the user's lists while showing current data.
     */
    private static boolean copyIfSameId(PersonalServiceItemEntity cachedItem, PersonalServiceItemEntity newItem) {
        if (cachedItem.getId() == newItem.getId()) {
            cachedItem.setName(newItem.getName());
            cachedItem.setIco(newItem.getIco());
            cachedItem.setFrom(newItem.getFrom());
            cachedItem.setBig_ico(newItem.getBig_ico());
            cachedItem.setRecommend(newItem.getRecommend());
            cachedItem.setFrom(newItem.getFrom());
            cachedItem.setAppid(newItem.getAppid());
            cachedItem.setAppkey(newItem.getAppkey());
            cachedItem.setAppurl(newItem.getAppurl());
            return true;
        }
        return false;
    }

}
