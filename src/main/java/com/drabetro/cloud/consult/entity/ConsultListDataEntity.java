package com.drabetro.cloud.consult.entity;

import com.drabetro.cloud.entities.ShowtypeEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an ask-politics / consult list: the questions (data), the slides on the first page (flash),
 * the question areas to filter by (showtype), the menu grid (categoryEntities) and whether a next page exists.
 */
public class ConsultListDataEntity implements Serializable {
    private List<ConsultNewsItem> data;
    private List<ConsultNewsItem> flash;
    private List<ShowtypeEntity> showtype;
    private List<ConsultCategoryEntity.ConsultMenu> categoryEntities;
    private boolean nextpage;

    public List<ConsultNewsItem> getData() {
        return data;
    }

    public void setData(List<ConsultNewsItem> data) {
        this.data = data;
    }

    public List<ConsultNewsItem> getFlash() {
        return flash;
    }

    public void setFlash(List<ConsultNewsItem> flash) {
        this.flash = flash;
    }

    public List<ShowtypeEntity> getShowtype() {
        return showtype;
    }

    public void setShowtype(List<ShowtypeEntity> showtype) {
        this.showtype = showtype;
    }

    public List<ConsultCategoryEntity.ConsultMenu> getCategoryEntities() {
        return categoryEntities;
    }

    public void setCategoryEntities(List<ConsultCategoryEntity.ConsultMenu> categoryEntities) {
        this.categoryEntities = categoryEntities;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
