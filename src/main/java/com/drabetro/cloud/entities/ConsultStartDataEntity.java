package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 问政首页的启动配置：默认地区（省/市/区）和级别、强制页签、栏目页、排行显示、评价时限等
 */
public class ConsultStartDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int level;
    private String[] level_alias;
    private boolean is_level_show;
    private int province_id;
    private String province_name;
    private int city_id;
    private String city_name;
    private int area_id;
    private String area_name;
    private int style;
    private boolean is_force;
    private int force_id;
    private int force_type;
    private int special_type;
    private int is_column;
    private int column_first;
    private String column_url;
    private int comment_time;
    private int float1;
    private String pageSource;
    private List<MenuChildEntity> menudata;

    public int getLevel() {
        return level;
    }

    public String[] getLevel_alias() {
        return level_alias;
    }

    public boolean isIs_level_show() {
        return is_level_show;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public int getStyle() {
        return style;
    }

    public boolean isIs_force() {
        return is_force;
    }

    public int getForce_id() {
        return force_id;
    }

    public int getForce_type() {
        return force_type;
    }

    public int getSpecial_type() {
        return special_type;
    }

    public int getIs_column() {
        return is_column;
    }

    public int getColumn_first() {
        return column_first;
    }

    public String getColumn_url() {
        return column_url;
    }

    public int getComment_time() {
        return comment_time;
    }

    public int getFloat1() {
        return float1;
    }

    public String getPageSource() {
        return pageSource;
    }

    public List<MenuChildEntity> getMenudata() {
        return menudata;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_alias(String[] level_alias) {
        this.level_alias = level_alias;
    }

    public void setIs_level_show(boolean is_level_show) {
        this.is_level_show = is_level_show;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setIs_force(boolean is_force) {
        this.is_force = is_force;
    }

    public void setForce_id(int force_id) {
        this.force_id = force_id;
    }

    public void setForce_type(int force_type) {
        this.force_type = force_type;
    }

    public void setSpecial_type(int special_type) {
        this.special_type = special_type;
    }

    public void setIs_column(int is_column) {
        this.is_column = is_column;
    }

    public void setColumn_first(int column_first) {
        this.column_first = column_first;
    }

    public void setColumn_url(String column_url) {
        this.column_url = column_url;
    }

    public void setComment_time(int comment_time) {
        this.comment_time = comment_time;
    }

    public void setFloat1(int float1) {
        this.float1 = float1;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setMenudata(List<MenuChildEntity> menudata) {
        this.menudata = menudata;
    }
}
