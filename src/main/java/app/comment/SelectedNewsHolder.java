/*
 * Keeps one shared, lazily created holder with a single NewsItemEntity slot; callers store the
 * selected item with setNewsItem and read it back with getNewsItem, and the last write wins.
 */
package app.comment;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 保存当前选中的NewsItemEntity
 */
public class SelectedNewsHolder {
    private static SelectedNewsHolder instance;
    private NewsItemEntity newsItem;

    public static SelectedNewsHolder getInstance() {
        if (instance == null) {
            instance = new SelectedNewsHolder();
        }
        return instance;
    }

    public NewsItemEntity getNewsItem() {
        return newsItem;
    }

    public void setNewsItem(NewsItemEntity newEntity) {
        this.newsItem = newEntity;
    }
}
