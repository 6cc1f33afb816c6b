/*
 * Pairs a head image string with a ChangeLog object. Accessors are plain, and toString quotes
 * headImage and prints changeLog through its own toString.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

@Keep
public class PackageDescription {

    /**
     * Held as a plain String; nothing here loads or checks it.
     */
    private String headImage;
    private ChangeLog changeLog;

    public PackageDescription() {

    }

    public ChangeLog getChangeLog() {

        return changeLog;
    }

    public String getHeadImage() {

        return headImage;
    }

    public void setChangeLog(ChangeLog changeLog) {

        this.changeLog = changeLog;
    }

    public void setHeadImage(String headImage) {

        this.headImage = headImage;
    }

    @Override
    public String toString() {
        return "PackageDescription{" +
                "headImage='" + headImage + '\'' +
                ", changeLog=" + changeLog +
                '}';
    }
}
