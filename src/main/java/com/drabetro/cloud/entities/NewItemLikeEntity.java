/*
 * Maps one row of the newitemlike table, with each annotated field as a column. Two entities are
 * equal by contentid and appid alone, so siteid and isdigg affect neither equality nor hashing.
 */
package com.drabetro.cloud.entities;

import cloud.data.db.annotation.DbColumn;
import cloud.data.db.annotation.DbTable;

import java.io.Serializable;
import java.util.Objects;

@DbTable("newitemlike")
public class NewItemLikeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @DbColumn
    private String contentid;
    @DbColumn
    private String siteid;
    @DbColumn
    private int appid;
    @DbColumn
    private int isdigg;

    public int getAppid() {
        return appid;
    }

    public String getContentid() {
        return contentid;
    }

    public int getIsdigg() {
        return isdigg;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setIsdigg(int isdigg) {
        this.isdigg = isdigg;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public NewItemLikeEntity() {

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Compares exact classes, so a subclass instance never equals this one.
        if (obj == null || NewItemLikeEntity.class != obj.getClass())
            return false;
        NewItemLikeEntity other = (NewItemLikeEntity) obj;
        // Calls equals on this object's contentid, so that field must be non-null here.
        return (this.contentid.equals(other.contentid)) && this.appid == other.appid;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal entities share a hash. Two
        // rows that differ only in isdigg or siteid count as one entry in a HashSet.
        return Objects.hash(contentid, appid);
    }
}
