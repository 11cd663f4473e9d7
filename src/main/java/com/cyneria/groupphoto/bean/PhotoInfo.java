/*
 * Specializes MediaInfo for photos without adding fields, so it keeps the parent's equality and
 * parcel format.
 */
package com.cyneria.groupphoto.bean;

import android.os.Parcel;

public class PhotoInfo extends MediaInfo {
    public PhotoInfo(int id, String displayName, String path, String mimeType, long dateAdded, int width, int height) {
        super(id, displayName, path, mimeType, dateAdded, width, height);
    }
    /**
     * Lets unparceling produce PhotoInfo objects; AlbumData reads its typed photo list with this
     * CREATOR.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };

    public PhotoInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates all writing to MediaInfo, matching the Parcel constructor that reads through
        // super.
        super.writeToParcel(dest, flags);
    }

    protected PhotoInfo(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
