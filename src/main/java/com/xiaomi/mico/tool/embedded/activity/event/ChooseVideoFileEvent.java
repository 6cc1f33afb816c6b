/*
 * Event value carrying a chosen video's path, its duration and whether it came from the camera;
 * all three are set in the constructor and only read afterwards.
 */
package com.xiaomi.mico.tool.embedded.activity.event;

public class ChooseVideoFileEvent {
    private String filePath;
    private long fileDuration;
    private boolean isFromCamera;

    public ChooseVideoFileEvent(String filePath, long fileDuration, boolean isFromCamera) {
        this.filePath = filePath;
        this.fileDuration = fileDuration;
        this.isFromCamera = isFromCamera;
    }

    public long getFileDuration() {
        return fileDuration;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFromCamera() {
        return isFromCamera;
    }
}
