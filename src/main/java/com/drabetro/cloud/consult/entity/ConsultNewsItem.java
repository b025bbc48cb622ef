package com.drabetro.cloud.consult.entity;

import com.drabetro.cloud.entities.NewItem;

/**
 * A question of an ask-politics / consult list: a news item with the question's processing status,
 * its kind (politics_type 2 = a political official account's consult, otherwise a government consult)
 * and, in search results, the word to highlight.
 */
public class ConsultNewsItem extends NewItem {
    private int status;
    private int politics_type;
    public String highlightWord;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPolitics_type() {
        return politics_type;
    }

    public void setPolitics_type(int politics_type) {
        this.politics_type = politics_type;
    }
}
