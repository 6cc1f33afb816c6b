/*
 * Describes one downloadable package: base version and version strings, a type, an MD5 string and
 * file size, a file name, a PackageDescription and a DownloadOption. Accessors are plain and do no
 * validation, and toString nests the description and download option through their own toString.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

@Keep
public class Package {

    private String baseVersion;
    private String version;
    private String type;
    /**
     * Stored as given; this class does not compute it or check it against any file.
     */
    private String md5;
    /**
     * Boxed Long, so a missing size stays null, and unboxing it to long without a check throws
     * NullPointerException.
     */
    private Long fileSize;
    private String fileName;
    private PackageDescription description;
    private DownloadOption downloadOption;

    public Package() {

    }

    public String getBaseVersion() {

        return baseVersion;
    }

    public PackageDescription getDescription() {

        return description;
    }

    public DownloadOption getDownloadOption() {

        return downloadOption;
    }

    public String getFileName() {

        return fileName;
    }

    public Long getFileSize() {

        return fileSize;
    }

    public String getMd5() {

        return md5;
    }

    public String getType() {

        return type;
    }

    public String getVersion() {

        return version;
    }

    public void setBaseVersion(String baseVersion) {

        this.baseVersion = baseVersion;
    }

    public void setDescription(PackageDescription description) {

        this.description = description;
    }

    public void setDownloadOption(DownloadOption downloadOption) {

        this.downloadOption = downloadOption;
    }

    public void setFileName(String fileName) {

        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {

        this.fileSize = fileSize;
    }

    public void setMd5(String md5) {

        this.md5 = md5;
    }

    public void setType(String type) {

        this.type = type;
    }

    public void setVersion(String version) {

        this.version = version;
    }

    @Override
    public String toString() {
        // fileSize prints unquoted and nested objects print through their own toString, so a null
        // description shows as description=null.
        return "Package{" +
                "baseVersion='" + baseVersion + '\'' +
                ", version='" + version + '\'' +
                ", type='" + type + '\'' +
                ", md5='" + md5 + '\'' +
                ", fileSize=" + fileSize +
                ", fileName='" + fileName + '\'' +
                ", description=" + description +
                ", downloadOption=" + downloadOption +
                '}';
    }
}
