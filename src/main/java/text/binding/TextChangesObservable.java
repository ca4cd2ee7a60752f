/*
 * Turns a TextView's text edits into an RxJava stream. A subscriber first gets the view's current
 * text through getInitialValue. subscribeListener then attaches a TextChangesListener, which
 * pushes each new text from onTextChanged. The listener is also the subscription's disposable, and
 * disposing it removes the watcher from the view.
 */
package text.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;

final class TextChangesObservable extends com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> {
  private final TextView view;

  TextChangesObservable(TextView view) {
    this.view = view;
  }

  // Registers a text watcher that forwards every text change to the observer.
  @Override
  protected void subscribeListener(Observer<? super CharSequence> observer) {
    TextChangesListener listener = new TextChangesListener(view, observer);
    // The observer gets the disposable before the watcher is attached, so it can cancel before the
    // first onNext arrives.
    observer.onSubscribe(listener);
    view.addTextChangedListener(listener);
  }

  // Current text of the view.
  @Override
  protected CharSequence getInitialValue() {
    return view.getText();
  }

  /**
   * As a MainThreadDisposable, onDispose runs on the main thread even when dispose is called from
   * another thread.
   */
  static final class TextChangesListener extends io.reactivex.android.MainThreadDisposable implements TextWatcher {
    private final TextView view;
    private final Observer<? super CharSequence> observer;

    TextChangesListener(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    // Stops listening once disposed.
    @Override protected void onDispose() {
      view.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // A change that arrives after dispose, but before the watcher is removed, is dropped here.
      if (!isDisposed()) {
        observer.onNext(charSequence);
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  }
}
