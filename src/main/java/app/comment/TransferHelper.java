package app.comment;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 页面间传递新闻列表：打开详情前放入，详情页取出
 */
public class TransferHelper {

    private static TransferHelper instance;

    private NewsItemEntity newsItem;

    public static synchronized TransferHelper getInstance() {
        if (instance == null) {
            instance = new TransferHelper();
        }
        return instance;
    }

    public NewsItemEntity getNewsItem() {
        return newsItem;
    }

    public void setNewsItem(NewsItemEntity newsItem) {
        this.newsItem = newsItem;
    }
}
