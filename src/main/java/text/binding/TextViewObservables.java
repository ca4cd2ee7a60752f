/*
 * Public entry point that rejects a null view with the message "view == null" and returns a new
 * text-change observable bound to that view.
 */
package text.binding;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class TextViewObservables {
  /**
   * Create an observable of text changes for {@code view}.
   */
  @CheckResult
  @NonNull
  public static com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> textChanges(@NonNull TextView view) {
    com.jakewharton.rxbinding2.internal.Preconditions.checkNotNull(view, "view == null");
    return new TextChangesObservable(view);
  }
}
