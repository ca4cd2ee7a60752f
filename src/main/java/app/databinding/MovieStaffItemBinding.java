/*
 * View binding for a LinearLayout row with an avatar image and two text views. inflate delegates
 * to bind, which looks up each required child by id and fails with the id's resource name when one
 * is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.movie.R;

/**
 * Binds R.layout.movie_staff_item: one director or cast member of the movie details (avatar,
 * name, role).
 */
public final class MovieStaffItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView actor;

  @NonNull
  public final TextView role;

  private MovieStaffItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView actor, @NonNull TextView role) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.actor = actor;
    this.role = role;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieStaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; when attachToParent is true the parent
    // must not be null.
    View root = inflater.inflate(R.layout.movie_staff_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieStaffItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first missing view and the
    // code after the block can name it.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.actor;
      TextView actor = ViewBindings.findChildViewById(rootView, id);
      if (actor == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root is cast to LinearLayout.
      return new MovieStaffItemBinding((LinearLayout) rootView, avatar, actor, role);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, so a layout missing one of the views fails with
    // a clear error at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
