package camera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Builds the camera capture intent into a new file in the cache folder. The file's path is kept in
 * preferences, so a helper made after the activity was recreated still finds the photo.
 */
public class CameraHelper {
    private static final String PREFS = "camera_helper";
    private static final String KEY_PATH = "photo_path";

    private final Context context;

    public CameraHelper(Context context) {
        this.context = context;
    }

    public Intent createCaptureIntent() throws IOException {
        File photo = File.createTempFile("camera_", ".jpg", context.getCacheDir());
        prefs().edit().putString(KEY_PATH, photo.getAbsolutePath()).apply();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".cachefileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** The file of the last capture, or null when none was started. */
    public String getPhotoPath() {
        return prefs().getString(KEY_PATH, null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
