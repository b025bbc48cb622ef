/*
 * Looks up like records in the "zans" table through DbManager, by url or by content id, passing
 * the values as bound parameters.
 */
package app.comment;

import android.content.Context;

import com.drabetro.cloud.entities.ZanData;
import com.cmstopcloud.librarys.utils.StringUtils;

import app.store.DbManager;
import lib.db.DataCallback;

public class ZanHelper {

    /**
     * 按 url 查询点赞记录
     */
    public static boolean checkZanByUrl(Context context, DataCallback<ZanData> dataCallback, String url) {
        return DbManager.getInstance(context).existsWhere(dataCallback, ZanData.class, "zans", " where url = ?", new String[]{url});
    }

    /**
     * 按内容ID查询点赞记录，站点ID不为空时一并作为条件
     */
    public static boolean checkZanByContent(Context context, DataCallback<ZanData> dataCallback, String contentID, String siteID) {
        String sql;
        String[] params;
        // An empty site id drops the site condition, so the query matches the content id in any
        // site.
        if (StringUtils.isEmpty(siteID)) {
            sql = " where contentid = ?";
            params = new String[]{contentID};
        } else {
            sql = " where contentid = ? and siteid = ?";
            params = new String[]{contentID, siteID};
        }
        return DbManager.getInstance(context).existsWhere(dataCallback, ZanData.class, "zans", sql, params);
    }
}
