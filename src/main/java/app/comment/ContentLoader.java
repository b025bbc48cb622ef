/*
 * Loads news lists, article, video and gallery details, local lists and personal data through the
 * shared CTMediaCloudRequest instance, and hands each CmsSubscriber result to one of three
 * callback interfaces. Detail loads first check whether the item already has a content id. If it
 * does not, they look it up from the item's info id, write the content id and site id back into
 * the item, and then issue the detail request. Most request methods return the OpenCmsClient of
 * the first request they start, or null when they skip the item, and results arrive only through
 * the callbacks.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import com.cj.yun.yunyang.R;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.ContentIdEntity;
import com.drabetro.cloud.entities.GalleryDeailEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuListEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.PersonalEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.LocationUtils;

public class ContentLoader {
    /**
     * Holds the single instance, which is created lazily on the first getInstance call.
     */
    private static ContentLoader instance;
    public static ContentLoader getInstance(){
        if(instance == null) instance = new ContentLoader();
        return instance;
    }


    public void start(Context context){

    }

    public void stop(Context context){

    }

    /**
     * Parses the response as MenuListEntity through the generic requestNewsList.
     */
    private void  requestMenuList(Context context, MenuChildEntity menu, int type, int pageIndex,DataCallback callback){
        requestNewsList( context, menu,type,  pageIndex,MenuListEntity.class,callback);
    }


    private void requestYouliaoList(Context context, MenuChildEntity menu,  int pageIndex,int flash,DataCallback callback){
    }



    /**
     * The menu must be non-null because its type is read first. A "youliao" menu maps type 1 to
     * flash 1 and any other type to flash 0, so type 2 gives flash 0. Every other menu type goes
     * to the generic list request with type passed unchanged.
     */
    public void requestMenuListByType(Context context, MenuChildEntity menu, int type, int pageIndex,DataCallback callback){
        if("youliao".equals(menu.getType())){
            requestYouliaoList(  context,   menu,pageIndex,  type==1?1:0,callback);
        }else {
            requestMenuList( context,   menu,type,  pageIndex,callback);
        }
    }


    /**
     * Sends the content id and site id together with the current areas from LocationUtils, and
     * forwards the failure message or the parsed NewsDetailEntity to the caller's callback.
     */
    private OpenCmsClient  requestArticleContent(Context context,String contentId,String siteId,NewsCallback callback){


        return    CTMediaCloudRequest.getInstance().requestArticleContentData(contentId, siteId, LocationUtils.getInstance().getAreas(),
                NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(context) {

                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);

                    }

                    @Override
                    public void onSuccess(NewsDetailEntity newsDetailEntity) {
                        callback.onSuccess( newsDetailEntity==null?null:newsDetailEntity);

                    }
                });
    }


    /**
     * Works like requestArticleContent but uses the video endpoint, and its result is also parsed
     * as NewsDetailEntity.
     */
    private OpenCmsClient  requestVideoContent(Context context,String contentId,String siteId,NewsCallback callback){
        return    CTMediaCloudRequest.getInstance().requestVideoContentData(contentId, siteId, LocationUtils.getInstance().getAreas(),
                NewsDetailEntity.class, new CmsSubscriber<NewsDetailEntity>(context) {


                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);

                    }

                    @Override
                    public void onSuccess(NewsDetailEntity newsDetailEntity) {
                        callback.onSuccess( newsDetailEntity==null?null:newsDetailEntity);

                    }
                });
    }


    /**
     * Unlike the article and video requests, the gallery request sends no areas.
     */
    private OpenCmsClient  requestGalleryContent(Context context,String contentId,String siteId,GalleryCallback callback){
        return    CTMediaCloudRequest.getInstance().requestGalleryData(contentId, siteId,
                GalleryDeailEntity.class, new CmsSubscriber<GalleryDeailEntity>(context) {


                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(GalleryDeailEntity galleryDeailEntity) {
                        callback.onSuccess(galleryDeailEntity);

                    }
                });
    }

    /**
     * Items that NewsExposureUtil marks as special are skipped: the method returns null and never
     * calls the callback. When the content id is null or empty, the returned client belongs to the
     * id lookup, and the client of the follow-up detail request is not returned.
     */
    public OpenCmsClient loadNewsContent(Context context, final com.drabetro.cloud.entities.NewItem item, final NewsCallback callback){
        if(!NewsExposureUtil.isSpecialNewsItem(item)){
            if(TextUtils.isEmpty(item.getContentid())){
               return  CTMediaCloudRequest.getInstance().requestContentId(item.getInfoid(), ContentIdEntity.class, new CmsSubscriber<ContentIdEntity>(context) {
                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(ContentIdEntity contentIdEntity) {
                        // The resolved ids are stored on the item so a later load of the same item
                        // can skip the lookup. App id 4 selects the video endpoint and any other
                        // value selects the article endpoint.
                        if(contentIdEntity!=null){
                            item.setContentid(contentIdEntity.getContentid());
                            item.setSiteid(contentIdEntity.getSiteid());
                            if(item.getAppid()==4){
                                requestVideoContent(context,  contentIdEntity.getContentid(), contentIdEntity.getSiteid(),  callback);
                            }else{
                                requestArticleContent(context,  contentIdEntity.getContentid(), contentIdEntity.getSiteid(),  callback);
                            }
                        }else{
                            // A successful lookup with no body is reported as a failure using the
                            // localized load_fail_null string.
                            callback.onFailure(context.getString(R.string.load_fail_null));
                        }

                    }
                });

            }else{
               if(item.getAppid()==4){
                  return requestVideoContent(context, item.getContentid(), item.getSiteid(),  callback);
                }else{
                 return requestArticleContent(context, item.getContentid(), item.getSiteid(),  callback);
                }
            }
        }
        return null;
    }




    /**
     * Items whose producer is "recommendation" are skipped: the method returns null without
     * calling the callback. Otherwise it follows the same lookup-then-load path as
     * loadNewsContent, with a single gallery endpoint.
     */
    public OpenCmsClient loadGalleryContent(Context context, final com.drabetro.cloud.entities.NewItem item, final GalleryCallback callback){
        if(!"recommendation".equals(item.getProducer())){
            if(TextUtils.isEmpty(item.getContentid())){
                return   CTMediaCloudRequest.getInstance().requestContentId(item.getInfoid(), ContentIdEntity.class, new CmsSubscriber<ContentIdEntity>(context) {
                    @Override
                    public void onFailure(String error) {
                        callback.onFailure(error);
                    }

                    @Override
                    public void onSuccess(ContentIdEntity contentIdEntity) {
                        if(contentIdEntity!=null){
                            item.setContentid(contentIdEntity.getContentid());
                            item.setSiteid(contentIdEntity.getSiteid());
                            requestGalleryContent( context,  contentIdEntity.getContentid(), contentIdEntity.getSiteid(),  callback);
                        }else{
                            callback.onFailure(context.getString(R.string.load_fail_null));
                        }

                    }
                });
            }else{
                return requestGalleryContent( context,  item.getContentid(), item.getSiteid(),  callback);
            }
        }

        return null;
    }

    /**
     * Accepts a null menu. In that case the site, slider and content ids become null and menuId
     * becomes "". A menu id of 0 also becomes "". The date range is sent only when key is empty,
     * so a key such as "abc" sends null dates and a search by key alone.
     */
    public void requestLocalList(Context context, final com.drabetro.cloud.entities.MenuChildEntity menu, int index, int pageSize, String key, String startDate, String endDate, final DataCallback callback){
        String siteid= menu==null?null:menu.getSiteid()+"";
        String slide= menu==null||menu.getSlider()==null?null:menu.getSlider().getId()+"";
        String conent= menu==null||menu.getContent()==null?null:menu.getContent().getId()+"";
        String menuId= menu==null||menu.getMenuid()==0?"":menu.getMenuid()+"";
        CTMediaCloudRequest.getInstance().requestNewsLocalListData(menuId, index, pageSize, siteid,slide, conent,TextUtils.isEmpty(key)?startDate:null,TextUtils.isEmpty(key)?endDate:null, key, MenuListEntity.class,new CmsSubscriber<MenuListEntity>(context) {
            @Override
            public void onSuccess(MenuListEntity result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }


        });

    }

    /**
     * Sends the user id with the current areas and passes the PersonalEntity or the error message
     * straight through.
     */
    public void requestPersonal(Context context, String userId,final DataCallback<PersonalEntity> callback) {
        CTMediaCloudRequest.getInstance().requestPersonalData(userId,
                LocationUtils.getInstance().getAreas(), PersonalEntity.class, new CmsSubscriber<PersonalEntity>(context) {

                    @Override
                    public void onSuccess(PersonalEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }
                });
    }

    /**
     * The menu must be non-null. String.valueOf turns a menu id of 0 into "0", unlike
     * requestLocalList, which sends "". Slider and content ids are null when those objects are
     * absent. The request also carries the templates, the share site id, the member id and the
     * areas. cls decides the type the response is parsed into.
     */
    public <T> void requestNewsList(Context context, final com.drabetro.cloud.entities.MenuChildEntity menu, int type, int pageIndex, Class<T> cls, final DataCallback<T> callback){
        String menuId = String.valueOf(menu.getMenuid());

       CTMediaCloudRequest.getInstance().requestNewsListData(TemplateManager.getTemplates(context), menuId, type, pageIndex,
                menu.getSiteid() + "",menu.getSlider() == null?null:menu.getSlider().getId() + "" ,
                menu.getContent() == null ? null :
                        menu.getContent().getId() + "",
                menu.getSharesiteid(), AccountUtils.getMemberId(context),
                LocationUtils.getInstance().getAreas(), cls, new CmsSubscriber<T>(context) {

                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(T response) {
                        callback.onSuccess(response);
                    }
                });
    }


    /**
     * Receives article or video detail results.
     */
    public interface NewsCallback{
        void onSuccess(NewsDetailEntity data);
        void onFailure(String msg);
    }


    /**
     * Receives gallery detail results.
     */
    public interface GalleryCallback{
        void onSuccess(GalleryDeailEntity data);
        void onFailure(String msg);
    }

    /**
     * Generic callback shared by the list and personal requests. K matches the class passed for
     * parsing.
     */
    public interface DataCallback<K>{
        void onSuccess(K data);
        void onFailure(String msg);
    }
}
