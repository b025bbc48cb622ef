package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The bureaus of a city (requestBureausCitylist).
 */
public class BaseBureausEntity implements Serializable {
    public List<BureausEntity> app;
}
