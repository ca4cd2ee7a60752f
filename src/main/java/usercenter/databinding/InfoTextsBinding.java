/*
 * Binds twelve text views from the info_texts merge layout, which has no root view of its own.
 * inflate merges the layout's children straight into parent and binds against parent, so getRoot
 * returns the caller's container. bind looks up each id from IDS in order, throws a
 * NullPointerException naming the first missing one, and passes the filled array to the
 * constructor, which copies it into the fields by index.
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

/**
 * View binding for the merge layout info_texts: eight digit texts (two each for days, hours,
 * minutes, seconds) and four unit labels (textView9..12).
 */
public final class InfoTextsBinding implements ViewBinding {
  /**
   * Position matters: IDS[i] fills views[i], and the constructor maps index 0 to textView1 up to
   * index 11 to textView12, so reordering the array would swap fields.
   */
  private static final int[] IDS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4,
      R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9,
      R.id.textView10, R.id.textView11, R.id.textView12};

  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * views must hold at least 12 entries, as bind guarantees by sizing the array from IDS.
   */
  private InfoTextsBinding(@NonNull View rootView, TextView[] views) {
    this.rootView = rootView;
    this.textView1 = views[0];
    this.textView2 = views[1];
    this.textView3 = views[2];
    this.textView4 = views[3];
    this.textView5 = views[4];
    this.textView6 = views[5];
    this.textView7 = views[6];
    this.textView8 = views[7];
    this.textView9 = views[8];
    this.textView10 = views[9];
    this.textView11 = views[10];
    this.textView12 = views[11];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge, so it is always inflated into parent, which becomes the root. */
  @NonNull
  public static InfoTextsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a non-null parent with attach on; this two-argument
    // call attaches because parent is non-null.
    inflater.inflate(R.layout.info_texts, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoTextsBinding bind(@NonNull View rootView) {
    TextView[] views = new TextView[IDS.length];
    // Lookups stop at the first null, so only the first missing id is reported, even if later ones
    // are missing too.
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(IDS[i]));
      }
    }
    // Reached only when all twelve lookups succeeded.
    return new InfoTextsBinding(rootView, views);
  }
}
