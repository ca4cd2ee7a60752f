/*
 * Binds the user_card layout: a ConstraintLayout root holding an avatar image and three text
 * views, each held in a typed, final field. inflate hands the inflated root to bind, which finds
 * the four children in a fixed order and throws naming the first id it cannot find.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.usercenter.R;

public final class UserCardBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the id card_avatar, not avatar_image; likewise nameText comes from card_name.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView descText;

    private UserCardBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatarImage,
                            @NonNull TextView nameText, @NonNull TextView tagText, @NonNull TextView descText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.tagText = tagText;
        this.descText = descText;
    }

    @NonNull
    public static UserCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Only a three-argument inflate exists here, so callers always give a parent, possibly
        // null, and say whether to attach.
        View root = inflater.inflate(R.layout.user_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.card_avatar;
            ShapeableImageView avatarImage = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (avatarImage != null) {
                id = R.id.card_name;
                TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    // desc_text is the same R.id constant that UserInfoItemBinding2 reads; ids are
                    // shared across layouts, but each search stays beneath the root passed in.
                    id = R.id.tag_text;
                    TextView tagText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (tagText != null) {
                        id = R.id.desc_text;
                        TextView descText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (descText != null) {
                            // The ConstraintLayout root cast runs only after all four children
                            // were found.
                            return new UserCardBinding((ConstraintLayout) rootView, avatarImage, nameText,
                                    tagText, descText);
                        }
                    }
                }
            }
        }
        // Example: card_avatar and card_name are found but tag_text is absent, which leaves id at
        // R.id.tag_text, so tag_text is reported and desc_text is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
