/*
 * Holds one share entry, set once through its Builder: content, a url, resource ids for the title,
 * description, icon and label, a type code and a visibility flag. Visibility defaults to true,
 * unset ids are 0 and unset references are null. The label text is resolved from its id at call
 * time, either through a given context or through the application context.
 */
package app.helpers;

import android.content.Context;

import com.solnevel.android.restfulapi.social.model.ShareContent;

/**
 * This is an immutable option class for sharing.
 */
public class ShareOption2 {

    private final ShareContent content;
    /**
     * Despite its name, this field receives the builder's type value, and getType returns it.
     */
    private final int descRes;
    private final String url;
    private final int iconRes;
    private final int titleRes;
    /**
     * Receives the builder's description id, and getDescRes returns it. Because the two fields
     * cross and so do their getters, each getter still returns what its matching setter set.
     */
    private final int type;
    private final int labelRes;
    private final boolean visible;

    public int getDescRes() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getLabel(Context context) {
        // If no label id was set it stays 0, and getString then throws
        // Resources.NotFoundException.
        return context.getResources().getString(labelRes);
    }

    public String getUrl() {
        return url;
    }

    /** The label text read through the application context, for callers without a context. */
    public String getLabel() {
        return getLabel(app.core.AppContext.getContext());
    }

    /** The name shown on the entry: the label text. */
    public String getDisplayName() {
        return getLabel();
    }

    public ShareContent getShareContent() {
        return content;
    }

    /** The content's link when content is set, else the option's own url. */
    public String getShareUrl(Context context) {
        return content != null ? content.getUrl() : url;
    }

    public int getType() {
        return descRes;
    }

    public ShareContent getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isVisible() { return visible; }

    /**
     * Private, so the Builder is the only way to create an option. Each builder field is copied,
     * so later setter calls on the builder leave a built option unchanged, though the ShareContent
     * object itself is shared.
     */
    private ShareOption2(Builder builder) {
        content = builder.content;
        descRes = builder.type;
        url = builder.url;
        iconRes = builder.iconRes;
        titleRes = builder.titleRes;
        type = builder.descRes;
        labelRes = builder.labelRes;
        visible = builder.visible;
    }

    /**
     * This builder helps to create an immutable ShareOption2
     */
    public static class Builder {
        private int type;
        private ShareContent content;
        private String url;
        private int iconRes;
        private int titleRes;
        private int descRes;
        private int labelRes;
        /**
         * Defaults to true, so an option is visible unless setVisible(false) is called.
         */
        private boolean visible = true;

        public Builder setDescRes(int descRes) {
            this.descRes = descRes;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setLabelRes(int labelRes) {
            this.labelRes = labelRes;
            return this;
        }

        /**
         * May be called repeatedly; each call makes a separate option from the builder's current
         * values.
         */
        public ShareOption2 build() {
            return new ShareOption2(this);
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setContent(ShareContent content) {
            this.content = content;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }
    }
}
