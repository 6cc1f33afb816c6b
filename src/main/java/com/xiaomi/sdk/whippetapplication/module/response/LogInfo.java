/*
 * Holds content text, a language string and a list of NormalLogItem entries, with plain accessors
 * and a toString that nests each item's own toString.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LogInfo {

    private String content;
    private String language;
    /**
     * Null until set; the setter stores the given list itself, so later changes to that list show
     * through getLogItems.
     */
    private List<NormalLogItem> logItems;

    public String getContent() {

        return content;
    }

    public String getLanguage() {

        return language;
    }

    public List<NormalLogItem> getLogItems() {

        return logItems;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setLanguage(String language) {

        this.language = language;
    }

    public void setLogItems(List<NormalLogItem> logItems) {

        this.logItems = logItems;
    }

    @Override
    public String toString() {
        return "LogInfo{" +
                "content='" + content + '\'' +
                ", language='" + language + '\'' +
                ", logItems=" + logItems +
                '}';
    }
}
