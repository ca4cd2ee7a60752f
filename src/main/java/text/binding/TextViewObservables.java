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
  public static jb.a_2<CharSequence> textChanges(@NonNull TextView view) {
    kb.a_2.a(view, "view == null");
    // No watcher is added here; TextChangesObservable adds one each time b0 runs.
    return new TextChangesObservable(view);
  }
}
