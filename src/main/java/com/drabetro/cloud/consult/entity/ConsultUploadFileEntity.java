package com.drabetro.cloud.consult.entity;

import com.drabetro.cloud.broken.entities.BrokeMediaIndex;

import java.io.Serializable;
import java.util.List;

/**
 * A consult being written, passed between the wizard's steps: department (groupId), follow-up parent (pid), title, text, media and uploaded attachments (dataInfo JSON), address, public or hidden (secede).
 */
public class ConsultUploadFileEntity implements Serializable {
    private String groupId;
    private String pid;
    private String title;
    private String content;
    private String submit_address;
    private int secede;
    private String dataInfo;
    private List<BrokeMediaIndex> mediaList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmit_address() {
        return submit_address;
    }

    public void setSubmit_address(String submit_address) {
        this.submit_address = submit_address;
    }

    public int getSecede() {
        return secede;
    }

    public void setSecede(int secede) {
        this.secede = secede;
    }

    public String getDataInfo() {
        return dataInfo;
    }

    public void setDataInfo(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    public List<BrokeMediaIndex> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<BrokeMediaIndex> mediaList) {
        this.mediaList = mediaList;
    }
}
