/*
 * Models for uploading photos to a shared album and reading back quota and upload history.
 * BatchUrls lists one upload target per object. UploadObjectDef is Parcelable so it can travel
 * between Android components. RemainsQuotaInfo and RecentUploadRecords report storage counts
 * through @SerializedName keys. RecentUploadRecordGroup groups the uploaded objects under an
 * uploader and a time.
 */
package com.xiaomi.mico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocalAlbum {

    public static class BatchUrls extends BaseResponse {
        public long objectSize;
        public long expirationTime;
        public String groupId;
        public List<UploadObjectDef> objectList;

        @Override
        public String toString() {
            return "BatchUrls{" +
                    "objectSize=" + objectSize +
                    ", expirationTime=" + expirationTime +
                    ", groupId='" + groupId + '\'' +
                    ", objectList=" + objectList +
                    '}';
        }
    }

    public static class UploadObjectDef implements Parcelable {
        public String objectName;
        public String url;
        public boolean isLivePhoto;

        /**
         * Reads must follow the order used by writeToParcel, namely objectName, url and then the
         * int flag; any other order would mix up the fields.
         */
        protected UploadObjectDef(Parcel in) {
            objectName = in.readString();
            url = in.readString();
            // The boolean travels as an int, so any nonzero value reads back as true.
            isLivePhoto = in.readInt() != 0;
        }

        @Override
        public String toString() {
            return "UploadObjectDef{" +
                    "objectName='" + objectName + '\'' +
                    ", url='" + url + '\'' +
                    ", isLivePhoto=" + isLivePhoto +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(objectName);
            dest.writeString(url);
            // Writes 1 or 0 to match the nonzero check in the Parcel constructor.
            dest.writeInt(isLivePhoto ? 1 : 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this creator to rebuild instances and arrays from a Parcel.
         */
        public static final Creator<UploadObjectDef> CREATOR = new Creator<UploadObjectDef>() {
            @Override
            public UploadObjectDef createFromParcel(Parcel in) {
                return new UploadObjectDef(in);
            }

            @Override
            public UploadObjectDef[] newArray(int size) {
                return new UploadObjectDef[size];
            }
        };
    }

    public static class RemainsQuotaInfo extends BaseResponse {
        /**
         * A total of -1 marks the quota data as unusable, which isInvalid reports.
         */
        public static final int INVALID_TOTAL = -1;
        public long timestamp;

        @SerializedName("usedStorageSpace")
        public int remainsImages;

        @SerializedName("totalStorageSpace")
        public int totalImages;

        public boolean isInvalid() {
            return totalImages == INVALID_TOTAL;
        }
    }

    public static class RecentUploadRecords extends BaseResponse {
        public static final int FLAG_FULL = 1;
        public static final int FIRST_TIME_NEXT_INDEX = 0;

        public long nextIndex;

        @SerializedName("totalStorageSpace")
        public int totalImages;

        @SerializedName("usedStorageSpace")
        public int usedImagesCapacity;

        @SerializedName("noStorageSpaceFlag")
        public int noStorageSpaceFlag;

        public List<RecentUploadRecordGroup> uploadRecordInfoList;

        public boolean isCapacityFull() {
            // True only when the flag equals 1; 0 or any other value counts as not full.
            return noStorageSpaceFlag == FLAG_FULL;
        }

        /**
         * noStorageSpaceFlag is left out of this text.
         */
        @Override
        public String toString() {
            return "RecentUploadRecords{" +
                    "nextIndex=" + nextIndex +
                    ", totalImages=" + totalImages +
                    ", usedImagesCapacity=" + usedImagesCapacity +
                    ", uploadRecordInfoList=" + uploadRecordInfoList +
                    '}';
        }
    }

    public static class RecentUploadRecordGroup {
        public static final int DOWNLOAD_SUCCESS = 1;

        public int downloadSuccess;

        public String groupId;

        public long uploadTime;

        public String userName;
        public String userPicture;

        public List<UploadObjectDef> recordList;

        @Override
        public String toString() {
            return "RecentUploadRecordGroup{" +
                    "groupId='" + groupId + '\'' +
                    ", uploadTime=" + uploadTime +
                    ", userName='" + userName + '\'' +
                    ", userPicture='" + userPicture + '\'' +
                    ", recordList=" + recordList +
                    '}';
        }
    }

    /**
     * It has no fields, so Gson maps any JSON object onto it and keeps nothing.
     */
    public static class DummyResponse {
    }
}
