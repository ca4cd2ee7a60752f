/*
 * Combines an inflated text field and clear button into a search box that supports two ways of
 * searching: an IME search action reported to OnSearchListener, and a live search that debounces
 * text changes and runs a caller-supplied executor. Live search is kept as a Runnable so its
 * subscription can be disposed in onDetachedFromWindow and rebuilt in onAttachedToWindow. The text
 * watcher and editor-action listener are attached only while the view is editable, switched by
 * setEditable. The watcher shows the clear button for non-empty text and notifies
 * OnInputEmptyListener when the text becomes empty.
 */
package com.solnevel.android.uikit.searchview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.solnevel.android.uikit.R;

import java.util.concurrent.TimeUnit;

import app.currency.DensityUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class SearchView extends LinearLayout {

	private EditText editText;
	private ImageView clearButton;
	/**
	 * Current live-search subscription; disposed on detach or when a new search is configured.
	 */
	private Disposable disposable;
	/**
	 * Rebuilds the live-search subscription with the same executor and handlers, so reattaching
	 * the view can restart it.
	 */
	private Runnable searchStarter;
	private OnSearchListener onSearchListener;
	private CharSequence hint;
	private boolean editable;
	private boolean iconShown;
	private OnInputEmptyListener onInputEmptyListener;
	private TextWatcher textWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Uses INVISIBLE rather than GONE when empty, so the button keeps its space in the layout;
		// GONE is used only at construction and while not editable.
		@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
			int length = s.length();
			if (length > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.INVISIBLE);
				if (onInputEmptyListener != null) {
					onInputEmptyListener.onInputEmpty();
				}
			}
		}

		@Override public void afterTextChanged(Editable s) {

		}
	};
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returns true for the search action even when no listener is set, marking it
			// consumed; other actions return false and pass through.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (onSearchListener != null) {
					onSearchListener.onSearch(v.getText());
				}
				return true;
			}
			return false;
		}
	};

	public SearchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void inflateLayout(Context context) {
		inflate(context, R.layout.A, this);
	}

	public EditText getEditText() {
		return editText;
	}

	@Nullable public CharSequence getHint() {
		editText.getHint();
		return hint;
	}

	public OnSearchListener getOnSearchListener() {
		return onSearchListener;
	}

	/**
	 * Same as searchWithErrorHandler with no error handler, so stream errors go to the empty
	 * ignoreError and are dropped.
	 */
	public <T> void search(@NonNull Function<CharSequence, Observable<T>> searchExecutor, @NonNull Consumer<T> resultHandler, @Nullable OnInputEmptyListener emptyListener) {
		searchWithErrorHandler(searchExecutor, resultHandler, emptyListener, null);
	}

	public <T> void searchWithErrorHandler(@NonNull Function<CharSequence, Observable<T>> searchExecutor, @NonNull Consumer<T> resultHandler, @Nullable OnInputEmptyListener emptyListener, @Nullable Consumer<Throwable> errorHandler) {
		// Any earlier subscription is disposed first, so only one live search runs at a time.
		if (disposable != null) {
			disposable.dispose();
		}
		onInputEmptyListener = emptyListener;
		// Text changes are debounced by 150 ms and empty text is skipped, since the watcher's
		// empty callback covers that case. The executor runs on the io scheduler, and switchMap
		// drops an older query's results once a newer query arrives. Results and errors come back
		// on the main thread. For example, typing c, a, t within 150 ms issues only one query,
		// "cat".
		searchStarter = () -> disposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(editText)
				.subscribeOn(AndroidSchedulers.mainThread())
				.debounce(150L, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.filter(s -> !TextUtils.isEmpty(s))
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.switchMap(searchExecutor)
				.onTerminateDetach()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(resultHandler, errorHandler == null ? throwable -> ignoreError(throwable) : errorHandler);
		// The subscription starts at once, even if the view is not yet attached.
		searchStarter.run();
	}

	@Override protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts live search only if one was configured and the previous subscription is gone,
		// as after onDetachedFromWindow disposed it; an active subscription is left alone.
		if (searchStarter != null && (disposable == null || disposable.isDisposed())) {
			searchStarter.run();
		}
	}

	@Override protected void onDetachedFromWindow() {
		// Stops results from reaching a detached view; searchStarter stays set so that reattaching
		// can subscribe again.
		if (disposable != null) {
			disposable.dispose();
		}
		super.onDetachedFromWindow();
	}

	public void setIconShown(boolean shown) {
		// The constructor sets iconShown to true before calling this, so an icon attribute of true
		// returns here and leaves the compound drawables as inflated.
		if (iconShown == shown) {
			return;
		}
		iconShown = shown;
		if (shown) {
			editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.c, 0, 0, 0);
			// 8 dp gap between the icon and the text, converted to pixels for the screen density.
			editText.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 8.0F));
		} else {
			editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			editText.setCompoundDrawablePadding(0);
		}
	}

	public void setEditable(boolean editable) {
		// The early return also keeps the text watcher from being added twice.
		if (this.editable == editable) {
			return;
		}
		this.editable = editable;

		if (editable) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			editText.setOnEditorActionListener(editorActionListener);
			editText.addTextChangedListener(textWatcher);
			// Brings the clear button back in line with the current text, since it was GONE while
			// not editable.
			clearButton.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
		} else {
			editText.setInputType(InputType.TYPE_NULL);
			clearButton.setVisibility(View.GONE);
			editText.setOnEditorActionListener(null);
			editText.removeTextChangedListener(textWatcher);
		}
	}

	public void setHint(@Nullable CharSequence hint) {
		this.hint = hint;
		editText.setHint(hint);
	}

	public void setOnInputEmptyListener(@Nullable OnInputEmptyListener listener) {
		this.onInputEmptyListener = listener;
	}

	public void setOnSearchListener(OnSearchListener listener) {
		this.onSearchListener = listener;
	}

	/**
	 * Reads the hint, editable (default true) and icon (default true) from styled attributes. The
	 * editable field is set directly, not through setEditable, so this constructor attaches the
	 * listeners itself and keeps the inflated input type when editable.
	 */
	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout(context);
		editText = findViewById(R.id.x);
		clearButton = findViewById(R.id.w);
		iconShown = true;

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.i2, defStyleAttr, 0);

		hint = a.getString(R.styleable.k2);
		editable = a.getBoolean(R.styleable.j2, true);
		boolean icon = a.getBoolean(R.styleable.l2, true);
		a.recycle();

		editText.setHint(hint);
		// Starts GONE; only the text watcher or setEditable make it visible.
		clearButton.setVisibility(GONE);
		if (editable) {

			editText.addTextChangedListener(textWatcher);

			editText.setOnEditorActionListener(editorActionListener);
		} else {
			editText.setInputType(InputType.TYPE_NULL);
		}
		setIconShown(icon);

		clearButton.setOnClickListener(v -> clearText(v));
	}

	private void clearText(View view) {
		// Clearing the text fires the watcher while editable, which hides the button and notifies
		// the empty listener.
		editText.setText("");
	}

	private static void ignoreError(Throwable throwable) throws Exception {

	}

	public interface OnSearchListener {
		void onSearch(CharSequence query);
	}

	public interface OnInputEmptyListener {
		void onInputEmpty();
	}
}
