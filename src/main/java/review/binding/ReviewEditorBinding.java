/*
 * Binds the views of an editor layout rooted at a ConstraintLayout. inflate builds the tree and
 * passes its root to bind, which looks up each required child by ID and returns a binding holding
 * them all as final fields. Every lookup must succeed: the first child not found stops the search
 * and raises NullPointerException naming that ID. Two extra fields, editText and ibSwitch, point
 * at the same objects as commentInput and stickerButton, so callers may use either name.
 */
package review.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnevel.android.review.R;
import com.solnevel.android.review.emoji.EmojiEditText;

public final class ReviewEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final EmojiEditText commentInput;

  @NonNull
  public final Group tagGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final Group emojiGroup;

  @NonNull
  public final ImageButton emojiButton;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton stickerButton;

  @NonNull
  public final RecyclerView emojiList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView emptyText;

  /** The dialog's names for commentInput and stickerButton (the input-mode switch). */
  @NonNull
  public final EmojiEditText editText;

  @NonNull
  public final ImageButton ibSwitch;

  /**
   * There are no arguments for the two alias fields; they are filled from commentInput and
   * stickerButton at the end.
   */
  private ReviewEditorBinding(@NonNull ConstraintLayout rootView, @NonNull Button sendButton,
      @NonNull EmojiEditText commentInput, @NonNull Group tagGroup, @NonNull View divider,
      @NonNull Group emojiGroup, @NonNull ImageButton emojiButton,
      @NonNull ImageButton imageButton, @NonNull ImageButton stickerButton,
      @NonNull RecyclerView emojiList, @NonNull TextView countText, @NonNull TextView hintText,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.commentInput = commentInput;
    this.tagGroup = tagGroup;
    this.divider = divider;
    this.emojiGroup = emojiGroup;
    this.emojiButton = emojiButton;
    this.imageButton = imageButton;
    this.stickerButton = stickerButton;
    this.emojiList = emojiList;
    this.countText = countText;
    this.hintText = hintText;
    this.emptyText = emptyText;
    // These are plain reference copies, so the alias and the original are the same view, and a
    // listener or text set through one shows through the other.
    this.editText = commentInput;
    this.ibSwitch = stickerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a given parent still supplies layout
    // params from the root's attributes. The view is attached below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewEditorBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a break leaves the labeled block it still holds the
    // ID that was not found.
    int id;
    missingId: {
      id = R.id.a;
      // The order of lookups decides which ID gets reported: if the send button is found but the
      // comment input is not, id is R.id.e at the break and the message names that resource.
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.e;
      EmojiEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.f;
      Group tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.g;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.h;
      Group emojiGroup = ViewBindings.findChildViewById(rootView, id);
      if (emojiGroup == null) {
        break missingId;
      }

      id = R.id.k;
      ImageButton emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.l;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.m;
      ImageButton stickerButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerButton == null) {
        break missingId;
      }

      id = R.id.w;
      RecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.B;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.H;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.I;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null. The cast assumes the layout's root
      // is a ConstraintLayout.
      return new ReviewEditorBinding((ConstraintLayout) rootView, sendButton, commentInput,
          tagGroup, divider, emojiGroup, emojiButton, imageButton, stickerButton, emojiList,
          countText, hintText, emptyText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
