/*
 * Event value carrying the path of a chosen image and a temporary file path, both fixed at
 * construction.
 */
package com.xiaomi.mico.tool.embedded.activity.event;

public class ChooseImageFileEvent {
    private String filePath;
    private String tempFilePath;

    public ChooseImageFileEvent(String filePath,String tempFilePath) {
        this.filePath = filePath;
        this.tempFilePath=tempFilePath;
    }

    public String getFilePath() {
        return filePath;
    }


    public String getTempFilePath(){return tempFilePath;}
}
