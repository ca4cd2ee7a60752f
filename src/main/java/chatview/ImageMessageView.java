/*
 * Chat row that shows a photo scaled to fit within half the screen width, and opens it in a
 * one-image gallery when tapped. bind first sizes the image view from the photo's stated size and
 * records the full and thumbnail urls for the click handler. It then starts one of three Glide
 * loads: the thumbnail, the full image sized from its own pixels, or a small resized copy followed
 * by the full image. Each load callback compares its message with boundMessage, so a load that
 * finishes after the view was rebound does not change it.
 */
package chatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;
import com.solnevel.imagegallery.model.Image;

import java.util.ArrayList;

import imageloader.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import gallery.ImageGalleryBuilder;

public class ImageMessageView extends ChatItemView {
    private ImageView imageView;
    private String imageUrl;
    private String thumbnailUrl;
    /**
     * The message from the latest bind; load callbacks drop their result when their message is no
     * longer this one.
     */
    private Message boundMessage;

    public ImageMessageView(@NonNull Context context, boolean outgoing) {
        super(context, outgoing);

        int layoutId = outgoing ? R.layout.o : R.layout.k;
        View root = View.inflate(context, layoutId, this);
        initViews(root);
    }

    /**
     * Caps the longer side at half the screen width and scales the other side by the same ratio,
     * using integer division. With screenWidth 1080, a 1200x800 photo becomes 540x360 and a
     * 600x900 photo 360x540, while a 300x200 photo keeps its size. A zero or negative side leaves
     * the view untouched.
     */
    private void applySize(int width, int height, Drawable drawable) {
        if ((width > 0) && (height > 0)) {
            int max = Math.max(width, height);
            if (max > (screenWidth / 2)) {
                // Equal sides take the else branch, which gives the same result, so 1000x1000
                // becomes 540x540.
                if (width > height) {
                    int newWidth = screenWidth / 2;
                    height = height * screenWidth / 2 / width;
                    width = newWidth;
                } else {
                    int newHeight = screenWidth / 2;
                    width = width * screenWidth / 2 / height;
                    height = newHeight;
                }
            }

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setImageDrawable(drawable);
            // A null drawable, as passed by bind before any load, shows colour c in the resized
            // box, so the row takes its final size while the image loads.
            if (null == drawable) {
                imageView.setImageResource(R.color.c);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        imageView = root.findViewById(R.id.y);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-image gallery, using the full url whenever it is non-empty and the
                // thumbnail otherwise.
                if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(thumbnailUrl)) {
                    Image image = new Image();
                    image.setUrl(!TextUtils.isEmpty(imageUrl) ? imageUrl : thumbnailUrl);

                    ArrayList<Image> images = new ArrayList<>();
                    images.add(image);

                    ImageGalleryBuilder
                        .create()
                        .getOptions()
                        .setImages(images)
                        .show(v.getContext());
                }
            }
        });
    }

    @Override
    public void bind(Message message, Message prev) {
        super.bind(message, prev);
        // Recorded before the null check, so even a null message makes pending loads from earlier
        // binds drop their results.
        boundMessage = message;

        if (null == message) return;

        // When the content states a positive size, the box is sized at once, before any image
        // arrives.
        if ((null != message.getMessageContent())
                && (null != message.getMessageContent().getPhoto())
                && (message.getMessageContent().getPhoto().getWidth() > 0)
                && (message.getMessageContent().getPhoto().getHeight() > 0)) {
            applySize(message.getMessageContent().getPhoto().getWidth(),
                    message.getMessageContent().getPhoto().getHeight(), null);
        }

        // Cleared before the early return, so tapping a message without a photo does not open the
        // previous message's image.
        imageUrl = null;
        thumbnailUrl = null;
        MessageContent content = message.getMessageContent();
        if ((null == content) || (null == content.getPhoto())) return;

        imageUrl = content.getPhoto().getUrl();
        thumbnailUrl = content.getPhoto().getThumbnail();

        // Status 1 or a non-null thumbnail url loads only the thumbnail and sizes the box from its
        // pixels; the full url is then used only by the gallery.
        if ((message.getStatus() == 1) || (null != thumbnailUrl)) {
            // still sending, or a thumbnail is available
            Glide.with(context)
                .load(thumbnailUrl)
                .apply(new RequestOptions().placeholder(R.color.c))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (message != boundMessage) return;
                        applySize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource);
                    }
                });
        } else {
            // NORMAL
            if ((null == imageUrl)) return;

            // Without a stated size, the box can only be sized from the loaded image's own pixels.
            if ((content.getPhoto().getWidth() == 0) || (content.getPhoto().getHeight() == 0)) {
                Glide.with(context)
                        .load(imageUrl)
                        .apply(new RequestOptions().placeholder(R.color.c))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (message != boundMessage) return;
                                applySize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource);
                            }
                        });
            } else {
                // resizeUrl(imageUrl, 0, 0) picks the smallest tier, so photo.jpg is first loaded
                // as photo_80x80s.jpg; once it arrives, the full url is loaded.
                Glide.with(context)
                        .load(ImageLoader.resizeUrl(imageUrl, 0, 0))
                        .apply(new RequestOptions().placeholder(R.color.c))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (message != boundMessage) return;
                                // The box keeps the stated photo size here instead of the small
                                // copy's pixel size.
                                applySize(content.getPhoto().getWidth(), content.getPhoto().getHeight(), resource);

                                Log.i("ChatImageView", "### ChatImageView: NORMAL = [" + message.toString() + "], getIntrinsicWidth = " + resource.getIntrinsicWidth() + ", getIntrinsicHeight = " + resource.getIntrinsicHeight());
                                // This load starts only after the small copy is shown, so the
                                // small copy stays on screen until the full image replaces it and
                                // resizes the box from its pixels.
                                Glide.with(context)
                                        .load(imageUrl)
                                        .apply(new RequestOptions().placeholder(R.color.c))
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                if (message != boundMessage) return;
                                                applySize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), resource);
                                            }
                                        });
                            }
                        });
            }
        }
    }
}
