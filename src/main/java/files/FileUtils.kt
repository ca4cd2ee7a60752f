package files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import app.core.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** File helpers for uploads. */
object FileUtils {
    private const val MAX_SIDE = 2048

    /**
     * Returns a copy of the picture at [path] scaled down so its longer side is at most 2048 px and
     * stored as JPEG in the cache, ready to upload; the original file when it cannot be decoded.
     */
    @JvmStatic
    fun prepareFile(context: Context, path: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return File(path)
        val out = File.createTempFile("upload_", ".jpg", context.cacheDir)
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        bitmap.recycle()
        return out
    }

    /** A new empty JPEG file in the app's cache folder, named after [prefix]. */
    @JvmStatic
    @Throws(IOException::class)
    fun createTempFile(prefix: String): File =
        File.createTempFile(prefix + "_", ".jpg", AppContext.getInstance().cacheDir)

    /** A content uri for a cache file that other apps (e.g. the camera) may write. */
    @JvmStatic
    fun getUriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".cachefileprovider", file)
}
