/*
 * Binds the group_text layout. inflate creates the tree, and bind resolves six required children
 * into final fields next to the ConstraintLayout root: a button, a Group and four text views.
 * Lookups stop at the first missing id, and that id is reported by name in a NullPointerException.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.R;

/**
 * View binding for layout/group_text.
 */
public final class GroupTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Whatever visibility this Group is given is pushed onto each view it references in the layout.
   * This replaces any visibility set on those views one by one.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  private GroupTextBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Group contentGroup, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This file has only the three-argument form, so a caller without a parent passes null and
    // false. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names drop the group_ prefix that most of these ids carry; content_group has no
      // such prefix. For example, titleText is filled from R.id.group_title_text, not title_text.
      // If an id is renamed in the layout, the matching lookup here must change with it.
      id = R.id.group_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.group_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.group_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.group_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.group_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. Its four consecutive TextView parameters mean
      // the compiler will not catch two of them being swapped.
      return new GroupTextBinding((ConstraintLayout) rootView, actionButton, contentGroup,
          titleText, subtitleText, valueText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
