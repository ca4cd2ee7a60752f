/*
 * Fluent wrapper around Glide that loads an image into an ImageView. Each with() call makes a new
 * loader bound to a Context, Fragment, Activity or FragmentActivity, and the chained setters
 * record the source, size, placeholder, error image and transform markers in fields. into() stores
 * the target and runs load, which picks the source and rewrites a url to a sized variant by
 * inserting a suffix before its extension. applyOptions then turns the recorded settings into
 * Glide request options and starts the request. Callers also use the static url helpers directly
 * to ask for sized copies.
 */
package imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.image.BottomWatermarkTransform;
import app.image.HeightCropTransform;

import app.util.AppUtils;

import listener.CircleCropTransform;
import listener.ImageListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Transformation;

import transform.BlurTransform;
import transform.CenterCropTransform;
import transform.CircleTransform;
import transform.ColorTransform;
import transform.GrayscaleTransform;
import transform.HeightRatioTransform;
import transform.ImageTransform;

public class ImageLoader {
    private Context context;
    private Fragment fragment;
    private Activity activity;
    /**
     * Set only by the FragmentActivity constructor; resolveRequestManager hands it to Glide as a
     * plain Activity, after checking activity.
     */
    private Activity fragmentActivity;
    /**
     * Used for dp conversion, the network check and the watermark; it is null only for a Fragment
     * without a context, and then load logs an error and stops.
     */
    private Context appContext;
    private Integer placeholderResId;
    private Drawable placeholder;
    private Uri uri;
    private File file;
    private byte[] bytes;
    private String url;
    private Integer resourceId;
    private Integer width;
    private Integer height;
    private Integer errorResId;
    private Drawable errorDrawable;
    /**
     * Markers in the order given; applyOptions maps each known type to a Glide transformation in
     * the same order.
     */
    private List<ImageTransform> transformations;
    private ImageView target;
    /**
     * Used only as a type marker: a CircleCropTransform listener turns on the cross-fade, and this
     * class makes no callback on it.
     */
    private ImageListener listener;
    private boolean skipResize;
    private boolean autoGif;
    /**
     * Switches url sizing to the three-tier table and turns off the gif thumbnail path in
     * applyOptions.
     */
    private boolean thumbnail;
    private boolean useSize;

    /**
     * @param maxWidth max image width
     * @param maxHeight max image height
     */
    public static String toSizeSuffix(int maxWidth, int maxHeight) {
        // Reformats the small-table suffix, so for 200x150 the tier _240x240s becomes 240,240s.
        return pickSmallSuffix(maxWidth, maxHeight).replace("_", "").replace("x", ",");
    }

    /**
     * Three tiers keyed on the longer side: up to 80, up to 240, and anything larger; a zero or
     * negative size falls into the first tier.
     */
    private static String pickSmallSuffix(int maxWidth, int maxHeight) {
        float max = Math.max(maxWidth, maxHeight);

        String suffix;
        if (max <= 80) {
            suffix = "_80x80s";
        } else if (max <= 240) {
            suffix = "_240x240s";
        } else {
            suffix = "_480x480s";
        }
        return suffix;
    }
    /**
     * @param url The original url.
     * @param maxWidth max image width
     * @param maxHeight max image height
     */
    public static String withSizeSuffix(@Nullable String url, int maxWidth, int maxHeight) {
        // Returns an empty string for a null or empty url or a url without a '.', and returns a
        // .gif url unchanged. Otherwise the suffix goes before the last extension, so pic.png at
        // 240x240 becomes pic_240x240s.png.
        String result = "";

        if (!TextUtils.isEmpty(url)) {
            int idx = url.lastIndexOf('.');

            if (idx >= 0) {
                String ext = url.substring(idx);
                if (ext.equalsIgnoreCase(".gif")) {
                    result = url;
                } else {
                    result = url.substring(0, idx);
                    result += pickSmallSuffix(maxWidth, maxHeight) + ext;
                }
            }
        }

        return result;
    }

    /**
     * Seven tiers on the longer side, so 300x200 (max 300) gets _374x374 and anything above 750
     * gets _1280x1280.
     */
    private static String pickSuffix(int maxWidth, int maxHeight) {
        float max = Math.max(maxWidth, maxHeight);

        String suffix;
        if (max <= 80) {
            suffix = "_80x80s";
        } else if (max <= 120) {
            suffix = "_120x120";
        } else if (max <= 150) {
            suffix = "_150x150";
        } else if (max <= 248) {
            suffix = "_248x240";
        } else if (max <= 374) {
            suffix = "_374x374";
        } else if (max <= 750) {
            suffix = "_750x750";
        } else {
            suffix = "_1280x1280";
        }
        return suffix;
    }

    /**
     * @param url The original url.
     * @param maxWidth max image width
     * @param maxHeight max image height
     */
    public static String resizeUrl(@Nullable String url, int maxWidth, int maxHeight) {
        return resizeUrlOpt(url, maxWidth, maxHeight, false);
    }

    /**
     * @param url       The original url.
     * @param maxWidth  max image width
     * @param maxHeight max image height
     */
    public static String resizeUrlOpt(@Nullable String url, int maxWidth, int maxHeight, boolean forceResize) {
        // Follows the same rules as withSizeSuffix with the larger table, except that forceResize
        // also rewrites .gif urls; photo.jpg at 300x200 becomes photo_374x374.jpg.
        String result = "";

        if (!(TextUtils.isEmpty(url))) {
            int idx = url.lastIndexOf('.');

            if (idx >= 0) {
                String ext = url.substring(idx);
                if (forceResize || !ext.equalsIgnoreCase(".gif")) {
                    result = url.substring(0, idx);
                    result += pickSuffix(maxWidth, maxHeight) + ext;
                } else {
                    result = url;
                }
            }
        }

        return result;
    }

    private ImageLoader(Context context) {
        this.context = context;
        this.appContext = context;
    }

    private ImageLoader(Fragment fragment) {
        this.fragment = fragment;
        // getContext() returns null for a fragment that is not attached, which makes load stop
        // early.
        this.appContext = fragment.getContext();
    }

    private ImageLoader(Activity activity) {
        this.activity = activity;
        this.appContext = activity;
    }

    private ImageLoader(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        this.appContext = fragmentActivity;
    }

    public static ImageLoader with(@NonNull Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader with(@NonNull Fragment fragment) {
        return new ImageLoader(fragment);
    }

    public static ImageLoader with(@NonNull Activity activity) {
        return new ImageLoader(activity);
    }

    public static ImageLoader with(@NonNull FragmentActivity fragmentActivity) {
        return new ImageLoader(fragmentActivity);
    }

    public ImageLoader asThumbnail() {
        thumbnail = true;
        return this;
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    /**
     * Nothing is requested until this call, so every other setter must come before it.
     */
    public void into(ImageView view) {
        this.target = view;
        load();
    }

    public ImageLoader disableResize() {
        this.skipResize = true;
        return this;
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader error(int errorId) {
        this.errorResId = errorId;
        return this;
    }

    /**
     * Sets the requested image size, used to pick a sized image url.
     * width and height should be in pixels
     *
     * @param width  Pixels
     * @param height Pixels
     */
    public ImageLoader override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Sets the requested image size, used to pick a sized image url.
     * width and height should be in dp
     *
     * @param width  Dp
     * @param height Dp
     */
    public ImageLoader overrideDp(int width, int height) {
        if (null != appContext) {
            this.width = AppUtils.dpToPx(appContext, width);
            this.height = AppUtils.dpToPx(appContext, height);
        } else {
            Logger.error("Cannot get the context.");
        }

        return this;
    }

    public ImageLoader transform(ImageTransform... transformations) {
        // Replaces any earlier list; Arrays.asList returns a fixed-size list, which is why
        // shapeTransform copies it before adding to it.
        this.transformations = Arrays.asList(transformations);
        return this;
    }

    private void load() {
        if (null == appContext) {
            Logger.error("Cannot get the valid context.");
            return;
        }

        RequestManager glide = resolveRequestManager();

        // Sources are tried in the order uri, file, bytes, url, resourceId, and only the first
        // non-null one is loaded; with none set, nothing is requested.
        if (null != uri) {
            applyOptions(glide.load(uri));
        } else if (null != file) {
            applyOptions(glide.load(file));
        } else if (null != bytes) {
            applyOptions(glide.load(bytes));
        } else if (null != url) {
            if (skipResize) {
                applyOptions(glide.load(url));
            } else if ((null != width) && (null != height)) {
                applyOptions(glide.load(thumbnail ? withSizeSuffix(url, width, height)
                        : resizeUrl(url, width, height)));
            } else {
                Logger.warn("No valid size. Load image with the original url.");
                applyOptions(glide.load(url));
            }
        } else if (null != resourceId) {
            applyOptions(glide.load(resourceId));
        }
    }

    /** The scaling step: replaces earlier transforms with this one. */
    public ImageLoader scaleTransform(ImageTransform transformation) {
        return transform(transformation);
    }

    /**
     * The shape step, given as the listener marker the loader applies on display; the circle marker
     * also crops the image to a circle after the scaling step.
     */
    public ImageLoader shapeTransform(ImageListener listener) {
        // Only the circle marker adds a crop, appended after the transforms already set; a later
        // transform call replaces the list and drops it.
        if (listener instanceof CircleCropTransform) {
            // The list is copied because the one from transform cannot grow, and a null list
            // starts out empty.
            List<ImageTransform> shaped = new ArrayList<>(transformations == null ? new ArrayList<>() : transformations);
            shaped.add(new CircleTransform());
            transformations = shaped;
        }
        return setListener(listener);
    }

    public ImageLoader setListener(ImageListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("CheckResult")
    private void applyOptions(RequestBuilder<Drawable> reqBuilder) {
        // A Drawable placeholder or error image takes precedence over the resource id form.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();

        if (null != placeholder) {
            options.placeholder(placeholder);
        } else if (null != placeholderResId) {
            options.placeholder(placeholderResId);
        }

        if (null != errorDrawable) {
            options.error(errorDrawable);
        } else if (null != errorResId) {
            options.error(errorResId);
        }

        // Sizes from override only pick the url variant; Glide's output size is forced only when
        // useSize is also set.
        if (useSize && (null != width) && (null != height)) {
            options.override(width, height);
        }

        if ((null != transformations) && (transformations.size() > 0)) {
            List<Transformation> trans = new ArrayList<>(transformations.size());
            // Types without a branch here are skipped, and if none match, no transform is applied
            // at all.
            for (ImageTransform t : transformations) {
                if (t instanceof CenterCropTransform) {
                    trans.add(new CenterCrop());
                } else if (t instanceof GrayscaleTransform) {
                    trans.add(new GrayscaleTransformation());
                } else if (t instanceof BlurTransform) {
                    trans.add(new jp.wasabeef.glide.transformations.BlurTransformation(((BlurTransform) t).getRadius(), ((BlurTransform) t).getSampling()));
                } else if (t instanceof ColorTransform) {
                    trans.add(new ColorFilterTransformation(((ColorTransform) t).getColor()));
                } else if (t instanceof RoundedCornersTransformation) {
                    // The wrapper's corner type is mapped to the library's enum, and the margin is
                    // fixed at 0.
                    trans.add(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(((RoundedCornersTransformation) t).getRadius(), 0, RoundedCornersTransformation.toLibraryCornerType(((RoundedCornersTransformation) t).getCornerType())));
                } else if (t instanceof CircleTransform) {
                    trans.add(new CircleCrop());
                } else if (t instanceof imageloader.transform.FitCenterTransform) {
                    trans.add(new com.bumptech.glide.load.resource.bitmap.FitCenter());
                } else if (t instanceof HeightRatioTransform) {
                    trans.add(new HeightCropTransform(((HeightRatioTransform) t).getRatio()));
                }
            }
            if (trans.size() > 0) {
                options.transform(trans.toArray(new Transformation[trans.size()]));
            }
        }
        // The cross-fade depends on the listener's type, not on any transform in the list.
        if (listener instanceof CircleCropTransform) {
            reqBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        }

        // Applies only to a .gif url on a non-thumbnail request, and width and height must both be
        // set or an IllegalArgumentException is thrown.
        if (autoGif && !thumbnail && isGifUrl(url)) {
            if ((null == width) || (null == height)) {
                throw new IllegalArgumentException("The size is not set when use autoGifThumbnail().");
            }

            // For any network type other than 1, the full gif is taken only from Glide's cache,
            // and a force-resized, centre-cropped still with a bottom watermark is requested as
            // its thumbnail.
            int networkStatus = AppUtils.getNetworkType(appContext);
            if (networkStatus != 1) {
                RequestManager glide = resolveRequestManager();
                options.onlyRetrieveFromCache(true);
                reqBuilder.thumbnail(glide.load(resizeUrlOpt(url, width, height, true))
                        .apply(new RequestOptions().transform(new CenterCrop(), new BottomWatermarkTransform(appContext))));
            }
        }

        // Options are applied after every branch above has added to them.
        reqBuilder.apply(options);

        // Without a target, the request is built but never started.
        if (null != target) {
            reqBuilder.into(target);
        }
    }

    /**
     * Case-insensitive check of the text after the last '.'.
     */
    private boolean isGifUrl(String url) {
        boolean result = false;
        int idx = url.lastIndexOf('.');

        if (idx >= 0) {
            String ext = url.substring(idx);
            if (ext.equalsIgnoreCase(".gif")) {
                result = true;
            }
        }

        return result;
    }

    private RequestManager resolveRequestManager() {
        RequestManager glide;

        // Hosts are checked in a fixed order, and the exception is reached only when none of the
        // four fields is set.
        if (null != context) {
            glide = Glide.with(context);
        } else if (null != activity) {
            glide = Glide.with(activity);
        } else if (null != fragmentActivity) {
            glide = Glide.with(fragmentActivity);
        } else if (null != fragment) {
            glide = Glide.with(fragment);
        } else {
            throw new RuntimeException("There must be a Context, Activity, FragmentActivity, Fragment" +
                    " or android.app.Fragment in ImageLoader.");
        }

        return glide;
    }
}
