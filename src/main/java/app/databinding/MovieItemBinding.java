/*
 * Binds a layout, R.layout.E, whose root is a ConstraintLayout, and exposes its barrier, flow
 * helper, poster image, action button and six text views as final fields. Unlike ListScreenBinding
 * and DetailScreenBinding, it offers only the inflate overload that takes a parent. That overload
 * passes the new root to bind, which resolves each id in order and throws on the first missing
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solnevel.android.movie.R;

public final class MovieItemBinding implements ViewBinding {
  /**
   * This is the same object as container. bind casts the received root once for each field, so the
   * two references are always identical.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Flow are constraint helpers that are also views, so bind locates them by id like
   * any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ShapeableImageView poster;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView overviewText;

  private MovieItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Button actionButton, @NonNull ConstraintLayout container,
      @NonNull Flow flow, @NonNull ShapeableImageView poster,
      @NonNull TextView titleText, @NonNull TextView ratingText, @NonNull TextView yearText,
      @NonNull TextView genreText, @NonNull TextView durationText,
      @NonNull TextView overviewText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.container = container;
    this.flow = flow;
    this.poster = poster;
    this.titleText = titleText;
    this.ratingText = ratingText;
    this.yearText = yearText;
    this.genreText = genreText;
    this.durationText = durationText;
    this.overviewText = overviewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to inflate. Callers must pass a parent argument, which may be null, but
   * it must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static MovieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For instance, if R.id.i and R.id.l resolve but R.id.V does not, id still equals R.id.V when
    // the block is left, and that name appears in the message.
    missingId: {
      id = R.id.i;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.l;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root itself serves as container, so no id is set and no lookup is made. A root that is
      // not a ConstraintLayout throws ClassCastException here, after barrier and actionButton were
      // already found, instead of reaching the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.V;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.z0;
      ShapeableImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.c1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.Q1;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.U1;
      TextView genreText = ViewBindings.findChildViewById(rootView, id);
      if (genreText == null) {
        break missingId;
      }

      id = R.id.W1;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // PosterItemBinding binds this same R.id.a2 as titleText, and ProfileItemBinding binds it as
      // subtitleText. Ids are resolved per root, so each layout decides which view carries it.
      id = R.id.a2;
      TextView overviewText = ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      return new MovieItemBinding((ConstraintLayout) rootView, barrier, actionButton, container,
          flow, poster, titleText, ratingText, yearText, genreText, durationText, overviewText);
    }
    // Reached only after a failed lookup. The numeric id is turned into its resource name for the
    // message, and no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
