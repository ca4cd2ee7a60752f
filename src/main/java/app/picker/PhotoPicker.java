package app.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solnevel.android.photopicker.PhotoPickerActivity;
import com.yalantis.ucrop.Callback;

import java.util.ArrayList;

public class PhotoPicker {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The builder keeps one Bundle and one Intent. build() returns the same Intent each time,
         * carrying every extra set so far.
         */
        private Bundle  options        = new Bundle();
        private Intent  intent         = new Intent();
        private Callback uploadCallback;

        /**
         * Create Launch intent.
         * @param context Context.
         * @return Launch intent.
         */
        public Intent build(@NonNull Context context) {
            intent.setClass(context, PhotoPickerActivity.class);
            // Written even when uploadCallback is null.
            intent.putExtra("UPLOAD_CALLBACK", uploadCallback);
            // Options are added after the callback, so an option stored under "UPLOAD_CALLBACK"
            // would replace it.
            intent.putExtras(options);
            return intent;
        }

        /**
         * Open crop after pick photos.
         * @param openCrop Open crop.
         * @return Builder.
         */
        public Builder setOpenCrop(boolean openCrop) {
            options.putBoolean("OPEN_CROP", openCrop);
            return this;
        }

        /**
         * Set column number.
         * @param column photo grid column number.
         * @return Builder.
         */
        public Builder setColumn(final int column) {
            // The lowercase "column" key differs from the other keys. The picker must read these
            // exact names.
            options.putInt("column", column);
            return this;
        }

        /**
         * Set max count.
         * @param maxCount maximum number of photos.
         * @return Builder.
         */
        public Builder setMaxCount(final int maxCount) {
            options.putInt("MAX_COUNT", maxCount);
            return this;
        }

        /**
         * Original photos.
         * @param photos Original photos.
         * @return Builder.
         */
        public Builder setOriginalPhotos(ArrayList<String> photos) {
            options.putStringArrayList("ORIGINAL_PHOTOS", photos);
            return this;
        }
        /**
         * Show GIF.
         * @param showGif Show GIF file.
         * @return Builder.
         */
        public Builder setShowGif(final boolean showGif) {
            options.putBoolean("SHOW_GIF", showGif);
            return this;
        }

        /** Whether the grid offers a camera tile. */
        public Builder setShowCamera(boolean showCamera) {
            options.putBoolean("SHOW_CAMERA", showCamera);
            return this;
        }

        public Builder setPhotoCount(int photoCount) {
            return setMaxCount(photoCount);
        }

        public Builder setGridColumnCount(int columnCount) {
            return setColumn(columnCount);
        }

        /**
         * Launch photo picker by this method.
         *
         * @param activity activity.
         */
        public void start(@NonNull final Activity activity) {
            if (options.getBoolean("OPEN_CROP", false)) {
                // Request code 101 means crop was requested and 233 means no crop. The result
                // handler needs these codes to tell the two flows apart.
                startForResult(activity, 100 + 1);
            } else {
                startForResult(activity, 200 + 33);
            }
        }

        /**
         * Launch activity by intent
         * @param activity    activity.
         * @param requestCode Request code.
         */
        public void startForResult(@NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(build(activity), requestCode);
        }
    }
}
