package text.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import vf.q;

final class TextChangesObservable extends jb.a_2<CharSequence> {
  private final TextView view;

  TextChangesObservable(TextView view) {
    this.view = view;
  }

  // Registers a text watcher that forwards every text change to the observer.
  @Override
  protected void b0(q<? super CharSequence> observer) {
    // Each subscription gets its own watcher, which holds the view and the observer while it stays
    // registered.
    TextChangesListener listener = new TextChangesListener(view, observer);
    observer.a(listener);
    view.addTextChangedListener(listener);
  }

  // Current text of the view.
  @Override
  protected CharSequence a0() {
    return view.getText();
  }

  static final class TextChangesListener extends wf.a_2 implements TextWatcher {
    private final TextView view;
    private final q<? super CharSequence> observer;

    TextChangesListener(TextView view, q<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    // Stops listening once disposed.
    @Override protected void a() {
      view.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Only this callback emits. charSequence is the whole new text, and for an editable view it
     * may be the live buffer that later edits change.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      if (!d()) {
        observer.b(charSequence);
      }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  }
}
