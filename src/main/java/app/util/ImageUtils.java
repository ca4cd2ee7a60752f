/*
 * Loads an image from a file path, a content URI or a bitmap, scales it, and writes it out as a
 * JPEG file. The new size comes from exact dimensions, a bounding box or a factor. CompressOptions
 * carries the request, and compressImage reads source and size from it in a fixed priority order.
 * compressImage returns the written file, or null when loading, scaling or writing fails.
 * compressFile is a shortcut for a path plus a bounding box, and getImageSize reads dimensions
 * without decoding pixels.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    /**
     * Every bitmap used here is recycled before returning, including one passed in through the
     * options, so callers must not draw that bitmap afterwards. A missing source or size rule
     * throws IllegalArgumentException; failures while decoding, scaling or writing give null.
     */
    public static File compressImage(Context context, @NonNull CompressOptions compressOptions) {
        Bitmap srcBitmap = null;
        Bitmap dstBitmap = null;

        FileOutputStream fos = null;
        File fileDst = null;

        // Sources are tried in this order: a non-empty path, then a URI, then a ready bitmap. The
        // URI is used only when a context is given, and a URI with a null context falls through to
        // the bitmap check.
        if (!TextUtils.isEmpty(compressOptions.getSrcPath())) {
            srcBitmap = BitmapFactory.decodeFile(compressOptions.getSrcPath());

        } else if (context != null && compressOptions.getSrcUri() != null) {
            try {
                srcBitmap = MediaStore.Images.Media.getBitmap(
                        context.getContentResolver(), compressOptions.getSrcUri());
            } catch (Exception e) {
            }

        } else if (compressOptions.getSrcBitmap() != null) {
            srcBitmap = compressOptions.getSrcBitmap();

        } else {
            throw new IllegalArgumentException("Cannot get the source bitmap.");
        }

        // decodeFile returns null for a missing or undecodable file, and a URI read error leaves
        // null too; both end here.
        if (srcBitmap == null) {
            return null;
        }

        // Determine dstWidth & dstHeight
        int dstWidth = srcBitmap.getWidth();
        int dstHeight = srcBitmap.getHeight();

        // Size rules apply in priority order: an exact width and height, both positive, win over a
        // bounding box, which wins over a scale factor.
        if (compressOptions.getDstWidth() > 0 && compressOptions.getDstHeight() > 0) {

            dstWidth = compressOptions.getDstWidth();
            dstHeight = compressOptions.getDstHeight();

        } else if (compressOptions.getMaxDstWidth() > 0 && compressOptions.getMaxDstHeight() > 0) {

            // The larger ratio decides, so both sides fit while the aspect ratio is kept. E.g.
            // 4000×3000 into 1000×1000 gives ratios 4 and 3, so both sides are divided by 4,
            // giving 1000×750. A ratio of 1 or less leaves the size as it is, so small images are
            // not enlarged.
            float ratioW = srcBitmap.getWidth() / (float) compressOptions.getMaxDstWidth();
            float ratioH = srcBitmap.getHeight() / (float) compressOptions.getMaxDstHeight();
            float ratio = Math.max(ratioW, ratioH);

            if (ratio > 1) {
                dstWidth = (int) (srcBitmap.getWidth() / ratio);
                dstHeight = (int) (srcBitmap.getHeight() / ratio);
            }

        } else if (compressOptions.getDstFactor() > 0) {

            // The compound assignment multiplies as float and truncates back to int, e.g. 1000×800
            // with factor 0.5 becomes 500×400. A factor small enough to give zero makes
            // createScaledBitmap throw, which ends in null.
            dstWidth *= compressOptions.getDstFactor();
            dstHeight *= compressOptions.getDstFactor();

        } else {

            throw new IllegalArgumentException("Cannot determine the dst size.");
        }

        try {

            // Create a scaled bitmap
            if (dstWidth == srcBitmap.getWidth() && dstHeight == srcBitmap.getHeight()) {
                // When the size is unchanged the source bitmap is reused, which is why the cleanup
                // compares dstBitmap with srcBitmap before recycling.
                dstBitmap = srcBitmap;
            } else {
                dstBitmap = Bitmap.createScaledBitmap(srcBitmap, dstWidth, dstHeight, true);
            }


            // Prepare the dst file
            fileDst = compressOptions.getDstFile();
            if (fileDst == null) {
                // Without a destination, a temp file with a generated name is created in the
                // default temporary directory; nothing here deletes it.
                fileDst = File.createTempFile("bitmap_compressed_", ".jpg");
            }

            int quality = compressOptions.getQuality();
            // A quality of zero or below falls back to 100, the highest JPEG quality.
            if (quality <= 0) {
                quality = 100;
            }

            // Write the compressed file
            fos = new FileOutputStream(fileDst);
            // Output is always JPEG, whatever the destination name. A false result from compress
            // gives null, but the opened file is left in place.
            if (!dstBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                return null;
            }

            return fileDst;

        } catch (Exception e) {
        } finally {
            // The finally block runs on success and failure alike, so the stream is closed and the
            // bitmaps are freed before the file is returned.
            if (srcBitmap != null) {
                srcBitmap.recycle();
            }
            if (dstBitmap != null && dstBitmap != srcBitmap) {
                dstBitmap.recycle();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }

        return null;
    }

    /**
     * No context is passed, so only the path can be a source. An empty path finds no source and
     * throws. Both bounds must be positive, or no size rule applies and the call throws too.
     */
    public static File compressFile(@NonNull String srcPath, int maxDstWidth, int maxDstHeight) {
        ImageUtils.CompressOptions options = new ImageUtils.CompressOptions();
        options.setSrcPath(srcPath);
        options.setMaxDstWidth(maxDstWidth);
        options.setMaxDstHeight(maxDstHeight);
        return ImageUtils.compressImage(null, options);
    }

    public static Size getImageSize(@NonNull String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read and no pixel memory is allocated.
        // If decoding fails, the reported width and height are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new Size(width, height);
    }

    /**
     * Holds one compression request for compressImage. Ints and the factor left at zero count as
     * not given, and null references mean no source or no destination file.
     */
    public static class CompressOptions {
        private String srcPath;
        private Uri srcUri;
        private Bitmap srcBitmap;
        private int dstWidth;
        private int dstHeight;
        private int maxDstWidth;
        private int maxDstHeight;
        private float dstFactor;
        private int quality;
        private File dstFile;

        /**
         * equals also asks the other object's canEqual, so a subclass that overrides it can refuse
         * equality and keep the comparison symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof CompressOptions;
        }

        public float getDstFactor() {
            return this.dstFactor;
        }

        public File getDstFile() {
            return this.dstFile;
        }

        public int getDstHeight() {
            return this.dstHeight;
        }

        public int getDstWidth() {
            return this.dstWidth;
        }

        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CompressOptions)) return false;
            CompressOptions other = (CompressOptions)o;
            if (!other.canEqual(this)) return false;
            if (this.getDstWidth() != other.getDstWidth()) return false;
            if (this.getDstHeight() != other.getDstHeight()) return false;
            if (this.getMaxDstWidth() != other.getMaxDstWidth()) return false;
            if (this.getMaxDstHeight() != other.getMaxDstHeight()) return false;
            // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches
            // floatToIntBits in hashCode.
            if (Float.compare(this.getDstFactor(), other.getDstFactor()) != 0) return false;
            if (this.getQuality() != other.getQuality()) return false;
            Object this$srcPath = this.getSrcPath();
            Object other$srcPath = other.getSrcPath();
            if (this$srcPath == null ? other$srcPath != null : !this$srcPath.equals(other$srcPath)) return false;
            Object this$srcUri = this.getSrcUri();
            Object other$srcUri = other.getSrcUri();
            if (this$srcUri == null ? other$srcUri != null : !this$srcUri.equals(other$srcUri)) return false;
            Object this$srcBitmap = this.getSrcBitmap();
            Object other$srcBitmap = other.getSrcBitmap();
            if (this$srcBitmap == null ? other$srcBitmap != null : !this$srcBitmap.equals(other$srcBitmap)) return false;
            Object this$dstFile = this.getDstFile();
            Object other$dstFile = other.getDstFile();
            return this$dstFile == null ? other$dstFile == null : this$dstFile.equals(other$dstFile);
        }

        public int getMaxDstHeight() {
            return this.maxDstHeight;
        }

        public int getMaxDstWidth() {
            return this.maxDstWidth;
        }

        public int getQuality() {
            return this.quality;
        }

        /**
         * Combines the same fields as equals, using multiplier 59 and 43 for a null reference, so
         * equal options get equal hashes.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getDstWidth();
            result = result * PRIME + this.getDstHeight();
            result = result * PRIME + this.getMaxDstWidth();
            result = result * PRIME + this.getMaxDstHeight();
            result = result * PRIME + Float.floatToIntBits(this.getDstFactor());
            result = result * PRIME + this.getQuality();
            Object $srcPath = this.getSrcPath();
            result = result * PRIME + ($srcPath == null ? 43 : $srcPath.hashCode());
            Object $srcUri = this.getSrcUri();
            result = result * PRIME + ($srcUri == null ? 43 : $srcUri.hashCode());
            Object $srcBitmap = this.getSrcBitmap();
            result = result * PRIME + ($srcBitmap == null ? 43 : $srcBitmap.hashCode());
            Object $dstFile = this.getDstFile();
            result = result * PRIME + ($dstFile == null ? 43 : $dstFile.hashCode());
            return result;
        }

        public Bitmap getSrcBitmap() {
            return this.srcBitmap;
        }

        public String getSrcPath() {
            return this.srcPath;
        }

        public Uri getSrcUri() {
            return this.srcUri;
        }

        public void setMaxDstHeight(int maxDstHeight) {
            this.maxDstHeight = maxDstHeight;
        }

        public void setMaxDstWidth(int maxDstWidth) {
            this.maxDstWidth = maxDstWidth;
        }

        public void setSrcPath(String srcPath) {
            this.srcPath = srcPath;
        }

        public String toString() {
            return "ImageUtils.CompressOptions(srcPath=" + this.getSrcPath() + ", srcUri=" + this.getSrcUri() + ", srcBitmap=" + this.getSrcBitmap() + ", dstWidth=" + this.getDstWidth() + ", dstHeight=" + this.getDstHeight() + ", maxDstWidth=" + this.getMaxDstWidth() + ", maxDstHeight=" + this.getMaxDstHeight() + ", dstFactor=" + this.getDstFactor() + ", quality=" + this.getQuality() + ", dstFile=" + this.getDstFile() + ")";
        }
    }
}
