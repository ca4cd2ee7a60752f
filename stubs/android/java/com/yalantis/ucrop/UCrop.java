/*
 * Stand-in for uCrop. Maven Central serves com.yalantis:ucrop up to 2.2.0, whose crop screen is an
 * AppCompatActivity of the pre-AndroidX support library (appcompat-v7); that library's layouts
 * (abc_screen_simple, ...) have the names of AndroidX AppCompat's and name their own widgets, and a
 * build holds one layout a name, so either the app's screens or the crop screen would fail. It keeps the
 * library's calls and result keys; UCropActivity crops without a crop UI.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Crop settings; the stand-in applies format, quality and maximum size, and keeps the rest. */
    public static class Options {
        static final String EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormatName";
        static final String EXTRA_QUALITY = "com.yalantis.ucrop.CompressionQuality";
        static final String EXTRA_MAX_X = "com.yalantis.ucrop.MaxSizeX";
        static final String EXTRA_MAX_Y = "com.yalantis.ucrop.MaxSizeY";
        final Bundle bundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) { bundle.putString(EXTRA_FORMAT, format.name()); }
        public void setCompressionQuality(int quality) { bundle.putInt(EXTRA_QUALITY, quality); }
        public void withMaxResultSize(int width, int height) { bundle.putInt(EXTRA_MAX_X, width); bundle.putInt(EXTRA_MAX_Y, height); }
        public void setHideBottomControls(boolean hide) { bundle.putBoolean("com.yalantis.ucrop.HideBottomControls", hide); }
        public void setFreeStyleCropEnabled(boolean enabled) { bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", enabled); }
        public void setCropFrameStrokeWidth(int width) { bundle.putInt("com.yalantis.ucrop.CropFrameStrokeWidth", width); }
        public void setCropGridColor(int color) { bundle.putInt("com.yalantis.ucrop.CropGridColor", color); }
        public void setCropGridRowCount(int count) { bundle.putInt("com.yalantis.ucrop.CropGridRowCount", count); }
        public void setCropGridColumnCount(int count) { bundle.putInt("com.yalantis.ucrop.CropGridColumnCount", count); }
        public void setShowCropFrame(boolean show) { bundle.putBoolean("com.yalantis.ucrop.ShowCropFrame", show); }
        public void setToolbarTitle(String title) { bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", title); }
        public void setToolbarColor(int color) { bundle.putInt("com.yalantis.ucrop.ToolbarColor", color); }
        public void setToolbarWidgetColor(int color) { bundle.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor", color); }
        public void setStatusBarColor(int color) { bundle.putInt("com.yalantis.ucrop.StatusBarColor", color); }
    }
}
