/*
 * Holds one log entry: two numeric ids, a category with its description, and content text, with
 * plain accessors and a toString of all five fields.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

@Keep
public class NormalLogItem {

    /**
     * Boxed Long ids stay null when unset, unlike a primitive long that would read 0, so callers
     * unboxing them must check for null first.
     */
    private Long logItemId;
    private Long logId;
    private String category;
    private String categoryDesc;
    private String content;

    public NormalLogItem() {

    }

    public String getCategory() {

        return category;
    }

    public String getCategoryDesc() {

        return categoryDesc;
    }

    public String getContent() {

        return content;
    }

    public Long getLogId() {

        return logId;
    }

    public Long getLogItemId() {

        return logItemId;
    }

    public void setCategory(String category) {

        this.category = category;
    }

    public void setCategoryDesc(String categoryDesc) {

        this.categoryDesc = categoryDesc;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setLogId(Long logId) {

        this.logId = logId;
    }

    public void setLogItemId(Long logItemId) {

        this.logItemId = logItemId;
    }

    @Override
    public String toString() {
        // Null ids and strings print as null; string fields are quoted and ids are not.
        return "NormalLogItem{" +
                "logItemId=" + logItemId +
                ", logId=" + logId +
                ", category='" + category + '\'' +
                ", categoryDesc='" + categoryDesc + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
