/*
 * Binds the bar view and its label from the rewards_game_progress_bar merge layout. inflate merges
 * the layout's children into parent and then binds against parent, so getRoot returns the caller's
 * container. bind checks bar first, then label, and the exception names whichever id was being
 * looked up when a null came back.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;

/** View binding for the merge layout rewards_game_progress_bar: the filled bar and its label. */
public final class RewardsGameProgressBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView label;

  private RewardsGameProgressBarBinding(@NonNull View rootView, @NonNull View bar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.bar = bar;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge, so it is always inflated into parent, which becomes the root. */
  @NonNull
  public static RewardsGameProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, because merge content needs a parent to attach to.
    inflater.inflate(R.layout.rewards_game_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static RewardsGameProgressBarBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so the error names the exact view that was
    // missing.
    int id = R.id.bar;
    View bar = ViewBindings.findChildViewById(rootView, id);
    if (bar != null) {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label != null) {
        return new RewardsGameProgressBarBinding(rootView, bar, label);
      }
    }
    // Reached only when bar or label is missing; for example, without label the message names
    // label's resource.
    throw new NullPointerException("Missing required view with ID: "
        + rootView.getResources().getResourceName(id));
  }
}
