/*
 * View binding for a layout whose root TextView is the only view, so inflate casts the root rather
 * than looking up child ids.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnevel.android.movie.R;

/**
 * Binds R.layout.movie_staff_footer, the "all cast" item ending the staff row; its root is the
 * only view.
 */
public final class MovieStaffFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private MovieStaffFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieStaffFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // the root is added only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.movie_staff_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new MovieStaffFooterBinding((TextView) root);
  }
}
