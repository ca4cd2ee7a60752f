package com.solnevel.imagegallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One picture of the image gallery: its address (or local file), texts, size, thumbnail, GIF flag
 * and like state. Parcelable for the gallery's bundle, Serializable for the image-list extra.
 */
@Data
@NoArgsConstructor
public class Image implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String localPath;
    private String thumbnailUrl;
    private String title;
    private String subtitle;
    private String description;
    private int width;
    private int height;
    private boolean gif;
    private boolean liked;
    private int likeCount;

    /** What to load: the local file when there is one, else the url. */
    public String getImageUrl() {
        return TextUtils.isEmpty(localPath) ? url : localPath;
    }

    protected Image(Parcel in) {
        url = in.readString();
        localPath = in.readString();
        thumbnailUrl = in.readString();
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        gif = in.readByte() != 0;
        liked = in.readByte() != 0;
        likeCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeString(thumbnailUrl);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (gif ? 1 : 0));
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(likeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
