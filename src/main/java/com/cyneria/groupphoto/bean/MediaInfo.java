/*
 * Holds one media item from the device store: an id, a name, a path or uri, a mime type, the time
 * it was added and its size. It can be sent through a Parcel. Two objects of the same class with
 * the same id are equal whatever their other fields, and PhotoInfo reuses this layout unchanged.
 */
package com.cyneria.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统媒体类（ID， 文件名称， 文件路径， 文件类型，添加时间， 宽高）
 */
public class MediaInfo implements Parcelable {
    public int id;

    /**
     * These strings default to empty only for the no-arg constructor; the full constructor can
     * still set them to null.
     */
    public String displayName = "";
    public String uri;
    public String path = "";

    public String mimeType = "";

    public long dateAdded;
    public int width, height;

    public MediaInfo(int id, String displayName, String path, String mimeType, long dateAdded, int width, int height) {
        this.id = id;
        this.displayName = displayName;
        this.path = path;
        this.mimeType = mimeType;
        this.dateAdded = dateAdded;
        this.width = width;
        this.height = height;
    }

    public MediaInfo() {
    }

    /**
     * Neither constructor sets uri, so this is true only after a caller assigns it.
     */
    public boolean useUri(){
        return uri!=null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        // Comparing getClass means a PhotoInfo never equals a MediaInfo, even when both have the
        // same id.
        if (obj==null||getClass()!=obj.getClass()){
            return false;
        }
        MediaInfo that = (MediaInfo) obj;
        return this.id == that.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, name, mime type, date, width, height and path must match the
        // Parcel constructor exactly.
        dest.writeInt(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateAdded);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.path);
    }


    protected MediaInfo(Parcel in) {
        this.id = in.readInt();
        this.displayName = in.readString();
        this.mimeType = in.readString();
        this.dateAdded = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.path = in.readString();
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
