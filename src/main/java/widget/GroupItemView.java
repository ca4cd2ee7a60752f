package widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.group.model.Group;

import java.util.List;

import imageloader.ImageLoader;

/** A group row built in code: the group's first image, its name and its description. */
public class GroupItemView extends LinearLayout {
    private final ImageView imageView;
    private final TextView nameView;
    private final TextView descriptionView;

    public GroupItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        nameView = new TextView(context);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(2);
        texts.addView(nameView);
        texts.addView(descriptionView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setData(Group group) {
        nameView.setText(group.getName());
        descriptionView.setText(group.getDescription());
        List<Image> images = group.getImages();
        if (images != null && !images.isEmpty() && images.get(0) != null) {
            ImageLoader.with(getContext()).url(images.get(0).getUrl()).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
