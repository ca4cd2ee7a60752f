/*
 * Carries the settings for picking a single photo, built through the nested Builder, which hands
 * itself to the private constructor to copy every field. The class has getters and no setters. The
 * Builder sets only url, avatar and title, so hint stays null and the crop settings keep the
 * Builder defaults. The class implements Serializable, so the whole request can be passed around
 * as one value.
 */
package com.solnevel.android.usercenter.model;

import java.io.Serializable;

public class ChooseSinglePhoto implements Serializable {

    private static final long serialVersionUID = 8940064628441886735L;

    private String url;
    private boolean isAvatar;
    private String title;
    private String hint;
    private boolean isCrop;
    private int cropMaxWidth;
    private int cropMaxHeight;

    public int getCropMaxHeight() {
        return cropMaxHeight;
    }

    public int getCropMaxWidth() {
        return cropMaxWidth;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAvatar() {
        return isAvatar;
    }

    public boolean isCrop() {
        return isCrop;
    }

    /**
     * Reached only through Builder.build. Primitives and String references are copied by value, so
     * reassigning builder fields later does not change an object that is already built.
     */
    private ChooseSinglePhoto(Builder builder) {
        url = builder.url;
        isAvatar = builder.avatar;
        title = builder.title;
        hint = builder.hint;
        isCrop = builder.crop;
        cropMaxWidth = builder.cropMaxWidth;
        cropMaxHeight = builder.cropMaxHeight;
    }

    public static class Builder {
        private String url;
        private boolean avatar;
        private String title;
        private String hint;
        /**
         * Defaults: cropping is on with a 512 by 512 maximum. The Builder has no setter for these
         * three fields, so every built object carries these values.
         */
        private boolean crop = true;
        private int cropMaxWidth = 512;
        private int cropMaxHeight = 512;

        public ChooseSinglePhoto build() {
            return new ChooseSinglePhoto(this);
        }

        public Builder setAvatar(boolean avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
