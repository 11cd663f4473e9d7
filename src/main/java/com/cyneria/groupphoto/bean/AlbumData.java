/*
 * Describes one photo album, with a name, a folder path and its photos, and can pass between
 * Android components as a Parcelable. Equality keys on the path, and merged builds a combined
 * album with no path from several albums.
 */
package com.cyneria.groupphoto.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlbumData implements Parcelable {
    /**
     * 专辑名
     */
    public String name;

    /**
     * 专辑路径
     */
    public String path;


    public List<PhotoInfo> photoInfoList;

    /**
     * Concatenates each album's photos in list order under the given name; a null list gives an
     * empty album. The result has no path, so under equals it matches only itself.
     */
    public static AlbumData merged(String allName, List<AlbumData> datas){
        AlbumData data = new AlbumData();
        data.name = allName;
        data.photoInfoList = new ArrayList<>();
        if (datas!=null){
            for (AlbumData albumData : datas) {
                data.photoInfoList.addAll(albumData.photoInfoList);
            }
        }
        return data;
    }

    /**
     * Equality is by path, ignoring case. An object that is not an AlbumData, or an album with no
     * path, falls back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            AlbumData other = (AlbumData) obj;
            return path == null ? this == obj : other != null && path.equalsIgnoreCase(other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, path, then the photo list must match the order the Parcel
        // constructor reads.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.photoInfoList);
    }

    public AlbumData() {
    }

    protected AlbumData(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.photoInfoList = in.createTypedArrayList(PhotoInfo.CREATOR);
    }

    public static final Parcelable.Creator<AlbumData> CREATOR = new Parcelable.Creator<AlbumData>() {
        @Override
        public AlbumData createFromParcel(Parcel source) {
            return new AlbumData(source);
        }

        @Override
        public AlbumData[] newArray(int size) {
            return new AlbumData[size];
        }
    };
}
