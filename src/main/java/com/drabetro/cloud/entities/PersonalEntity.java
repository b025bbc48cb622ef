package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页的数据
 */
public class PersonalEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null when the reply has no menu; check it before reading the items.
     */
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * 我的页的分区和稿件
     */
    public static class Menu implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The getter returns the list as set, without a copy; it is null when absent.
         */
        private List<PersonalNewItem> personalNewItems;

        public List<PersonalNewItem> getPersonalNewItems() {
            return personalNewItems;
        }

        public void setPersonalNewItems(List<PersonalNewItem> personalNewItems) {
            this.personalNewItems = personalNewItems;
        }
    }
}
