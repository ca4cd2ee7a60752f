/*
 * Wraps a view inflated elsewhere whose root is a ConstraintLayout, exposing an avatar and two
 * text views. With no inflate method, bind is the only entry point; it finds the three children in
 * a fixed order and throws naming the first id it cannot find.
 */
package usercenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class UserInfoItemBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descText;

    private UserInfoItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatarImage,
                                 @NonNull TextView nameText, @NonNull TextView descText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.descText = descText;
    }

    @NonNull
    public static UserInfoItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The ids here are item_avatar and item_name, unlike the card_ ids in UserCardBinding,
            // so neither binding can be used on the other's layout even though both read
            // desc_text.
            id = R.id.item_avatar;
            ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = R.id.item_name;
                TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.desc_text;
                    TextView descText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (descText != null) {
                        // The root is cast last, so a root of another type fails with
                        // ClassCastException only after all three children were found.
                        return new UserInfoItemBinding2((ConstraintLayout) rootView, avatarImage, nameText,
                                descText);
                    }
                }
            }
        }
        // Example: item_avatar is found but item_name is absent, so id holds R.id.item_name and
        // desc_text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
