/*
 * Holds data types for a base message response and a file's id, name and duration.
 */
package com.xiaomi.mico.api.model;

public class AiTrack {
    public static class BaseResponse {
        public String msg;
    }


    /**
     * Not static, so creating one with new needs an enclosing AiTrack instance.
     */
    public class FileResp {
        public String fileId;
        public String filename;
        public long fileDuration;

        @Override
        public String toString() {
            return "FileResp{" +
                    "fileId='" + fileId + '\'' +
                    ", filename='" + filename + '\'' +
                    ", fileDuration=" + fileDuration +
                    '}';
        }
    }
}
