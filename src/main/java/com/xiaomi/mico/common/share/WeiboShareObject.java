/*
 * Carries the text, links and bitmaps of a Weibo share through a Parcel so it can be passed
 * between Android components.
 */
package com.xiaomi.mico.common.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class WeiboShareObject implements Parcelable {
    public String title;
    public String text;
    public String url;
    public String actionUrl;
    public Bitmap thumbBitmap;
    public Bitmap imageBitmap;

    /**
     * Reads title, text, both bitmaps, url and actionUrl in exactly the order writeToParcel writes
     * them; changing one side without the other mixes up the fields.
     */
    protected WeiboShareObject(Parcel in) {
        title = in.readString();
        text = in.readString();
        thumbBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        imageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        url = in.readString();
        actionUrl = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeParcelable(thumbBitmap, flags);
        dest.writeParcelable(imageBitmap, flags);
        dest.writeString(url);
        dest.writeString(actionUrl);
    }

    /**
     * Rebuilds objects through the protected Parcel constructor, the only constructor this class
     * declares.
     */
    public static final Creator<WeiboShareObject> CREATOR = new Creator<WeiboShareObject>() {
        @Override public WeiboShareObject createFromParcel(Parcel in) {
            return new WeiboShareObject(in);
        }

        @Override public WeiboShareObject[] newArray(int size) {
            return new WeiboShareObject[size];
        }
    };
}
