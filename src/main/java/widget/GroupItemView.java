/*
 * Builds a group row entirely in code: a square image on the left and a vertical text column
 * taking the remaining width. The constructor creates and adds every child once. setData only
 * refills them, so the same row can be rebound to another group.
 */
package widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.Group;

import java.util.List;

import app.currency.DensityUtils;
import imageloader.ImageLoader;

/**
 * One group row built in code: the group's first image, then its name over its description.
 */
public class GroupItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView nameView;
    private final TextView descriptionView;

    public GroupItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of horizontal padding and half that vertically; at density 2.0 that is 32 px at
        // the sides and 16 px top and bottom.
        int padding = DensityUtils.dpToPx(context, 16);
        setPadding(padding, padding / 2, padding, padding / 2);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int imageSize = DensityUtils.dpToPx(context, 48);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(imageSize, imageSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Zero width with weight 1 gives the text column all the width left after the 48 dp image.
        // Long text is then held to its line limits instead of pushing the image out.
        LayoutParams textsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textsParams.setMarginStart(padding / 2);
        addView(texts, textsParams);

        nameView = new TextView(context);
        nameView.setMaxLines(1);
        texts.addView(nameView);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(2);
        texts.addView(descriptionView);
    }

    public void setData(Group group) {
        nameView.setText(group.getName());
        descriptionView.setText(group.getDescription());
        List<Image> images = group.getImages();
        // Only the first image is used; a null or empty list counts as no image.
        Image image = images != null && !images.isEmpty() ? images.get(0) : null;
        if (image != null) {
            ImageLoader.with(getContext()).url(image.getUrl()).into(imageView);
        } else {
            // Clearing matters when the view is rebound, so a picture set for an earlier group
            // does not stay on a group with no images.
            imageView.setImageDrawable(null);
        }
    }
}
