package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The menu grid of the ask-politics home (getAskCategory). Each menu has an id (1 ask, 2 find a department,
 * 3-4 rankings, 5-7 news lists, 8 my questions), a name, an icon and, for a news list, its content list.
 */
public class ConsultCategoryEntity implements Serializable {
    private List<ConsultMenu> lists;

    public List<ConsultMenu> getLists() {
        return lists;
    }

    public void setLists(List<ConsultMenu> lists) {
        this.lists = lists;
    }

    public static class ConsultMenu implements Serializable {
        private int id;
        private String name;
        private String ico;
        private MenuList list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public MenuList getList() {
            return list;
        }

        public void setList(MenuList list) {
            this.list = list;
        }
    }

    /** The content list a news-list menu opens. */
    public static class MenuList implements Serializable {
        private int contentlistid;

        public int getContentlistid() {
            return contentlistid;
        }

        public void setContentlistid(int contentlistid) {
            this.contentlistid = contentlistid;
        }
    }
}
