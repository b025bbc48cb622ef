package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The provinces, cities and counties one can ask in (requestAllAskCitylist).
 */
public class BaseAppEntity implements Serializable {
    public List<ProvinceEntity> app;
}
