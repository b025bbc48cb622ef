package com.drabetro.cloud.entities;

import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import java.io.Serializable;
import java.util.List;

/**
 * 一条问政（咨询）详情：标题、内容（文字/图片/音视频）、状态、办理单位、流转记录、回复和评价
 */
public class ConsultDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private String created;
    private int digg;
    private int pv;
    private int status;
    private int isflag;
    private int rated_open;
    private int score;
    private String groupname;
    private ConsultContentEntity contents;
    private List<ConsultReply> reply;
    private List<Transfer> transfer;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public int getDigg() {
        return digg;
    }

    public int getPv() {
        return pv;
    }

    public int getStatus() {
        return status;
    }

    public int getIsflag() {
        return isflag;
    }

    public int getRated_open() {
        return rated_open;
    }

    public int getScore() {
        return score;
    }

    public String getGroupname() {
        return groupname;
    }

    public ConsultContentEntity getContents() {
        return contents;
    }

    public List<ConsultReply> getReply() {
        return reply;
    }

    public List<Transfer> getTransfer() {
        return transfer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsflag(int isflag) {
        this.isflag = isflag;
    }

    public void setRated_open(int rated_open) {
        this.rated_open = rated_open;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setContents(ConsultContentEntity contents) {
        this.contents = contents;
    }

    public void setReply(List<ConsultReply> reply) {
        this.reply = reply;
    }

    public void setTransfer(List<Transfer> transfer) {
        this.transfer = transfer;
    }


    /**
     * 问政的内容：文字、图片、音频和视频
     */
    public static class ConsultContentEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        private String text;
        private List<ConsultContent> image;
        private List<ConsultContent> audio;
        private List<ConsultVideoContent> video;

        public String getText() {
            return text;
        }

        public List<ConsultContent> getImage() {
            return image;
        }

        public List<ConsultContent> getAudio() {
            return audio;
        }

        public List<ConsultVideoContent> getVideo() {
            return video;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImage(List<ConsultContent> image) {
            this.image = image;
        }

        public void setAudio(List<ConsultContent> audio) {
            this.audio = audio;
        }

        public void setVideo(List<ConsultVideoContent> video) {
            this.video = video;
        }

        /**
         * 一张图片或一段音频：地址、转码状态（success 为可播放）和时长（秒）
         */
        public static class ConsultContent implements Serializable {

            private static final long serialVersionUID = 1L;
            private String content;
            private String state;
            private int playtime;

            public String getContent() {
                return content;
            }

            public String getState() {
                return state;
            }

            public int getPlaytime() {
                return playtime;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setPlaytime(int playtime) {
                this.playtime = playtime;
            }
        }

        /**
         * 一段视频：各清晰度地址、封面和转码状态
         */
        public static class ConsultVideoContent implements Serializable {

            private static final long serialVersionUID = 1L;
            private VideoUrl content;
            private String thumb;
            private String state;

            public VideoUrl getContent() {
                return content;
            }

            public String getThumb() {
                return thumb;
            }

            public String getState() {
                return state;
            }

            public void setContent(VideoUrl content) {
                this.content = content;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setState(String state) {
                this.state = state;
            }
        }

        /**
         * 视频地址（标清）
         */
        public static class VideoUrl implements Serializable {

            private static final long serialVersionUID = 1L;
            private String sd;

            public String getSd() {
                return sd;
            }

            public void setSd(String sd) {
                this.sd = sd;
            }
        }
    }

    /**
     * 一条流转记录：状态、单位和时间
     */
    public static class Transfer implements Serializable {

        private static final long serialVersionUID = 1L;
        private int status;
        private String groupname;
        private String createdstr;

        public int getStatus() {
            return status;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getCreatedstr() {
            return createdstr;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public void setCreatedstr(String createdstr) {
            this.createdstr = createdstr;
        }
    }
}
