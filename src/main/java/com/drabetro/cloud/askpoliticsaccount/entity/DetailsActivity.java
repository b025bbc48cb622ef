package com.drabetro.cloud.askpoliticsaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question's detail as requestAskDetails returns it: {"app": {"sug": question, "zwen": follow-up}}.
 * A question has its text, state, attachments, the department's replies, votes and rating state, and its page's url.
 */
public class DetailsActivity implements Serializable {
    public DetailsActivity app;
    public DetailsEntity sug;
    public DetailsEntity zwen;

    public static class DetailsEntity implements Serializable {
        public String title;
        public String content;
        public String created_at;
        public String status_str;
        public int cstatus;
        public String scope_desc;
        public int auto_evaluatetime;
        public int scope_type;
        public int scope;
        public boolean had_chase;
        public int mtid;
        public int znum;
        public int cnum;
        public String area;
        public String dept_name;
        public int dept_id;
        public String url;
        public List<File> attachments;
        public List<ReplyDetail> reply;
    }

    /** An attached picture. */
    public static class File implements Serializable {
        public String url;
    }

    /** A department's reply. */
    public static class ReplyDetail implements Serializable {
        public String reply;
        public String dept_title;
        public String dept_pic;
        public String created_at;
        public List<File> attachments;
    }
}
