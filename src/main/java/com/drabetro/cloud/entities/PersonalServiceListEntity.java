package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 我的页的服务列表：推荐的、全部的、本机记下的显示/隐藏的，以及每行个数 number 和最终显示的 showServices
 */
public class PersonalServiceListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int number;
    private List<PersonalServiceItemEntity> recommends;
    private List<PersonalServiceItemEntity> service;
    private List<PersonalServiceItemEntity> notRecommendShowServices;
    private List<PersonalServiceItemEntity> notRecommendHideServices;
    private List<PersonalServiceItemEntity> showServices;

    public int getNumber() {
        return number;
    }

    public List<PersonalServiceItemEntity> getRecommends() {
        return recommends;
    }

    public List<PersonalServiceItemEntity> getService() {
        return service;
    }

    public List<PersonalServiceItemEntity> getNotRecommendShowServices() {
        return notRecommendShowServices;
    }

    public List<PersonalServiceItemEntity> getNotRecommendHideServices() {
        return notRecommendHideServices;
    }

    public List<PersonalServiceItemEntity> getShowServices() {
        return showServices;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRecommends(List<PersonalServiceItemEntity> recommends) {
        this.recommends = recommends;
    }

    public void setService(List<PersonalServiceItemEntity> service) {
        this.service = service;
    }

    public void setNotRecommendShowServices(List<PersonalServiceItemEntity> notRecommendShowServices) {
        this.notRecommendShowServices = notRecommendShowServices;
    }

    public void setNotRecommendHideServices(List<PersonalServiceItemEntity> notRecommendHideServices) {
        this.notRecommendHideServices = notRecommendHideServices;
    }

    public void setShowServices(List<PersonalServiceItemEntity> showServices) {
        this.showServices = showServices;
    }
}
