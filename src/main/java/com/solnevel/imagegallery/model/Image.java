package com.solnevel.imagegallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One picture of the image gallery: its address, the thumbnail for the grid, the texts shown with
 * it and its like state. Parcelable for the gallery's result bundle, Serializable for the image
 * lists passed as a serializable extra.
 */
@Data
@NoArgsConstructor
public class Image implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String thumbnailUrl;
    private String title;
    private String subtitle;
    private String description;
    private int likeCount;
    private boolean liked;

    /** The address to show full size: the image's URL (a web address or a local path). */
    public String getImageUrl() {
        return url;
    }

    protected Image(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        title = in.readString();
        subtitle = in.readString();
        description = in.readString();
        likeCount = in.readInt();
        liked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (liked ? 1 : 0));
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
