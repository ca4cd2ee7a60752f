/*
 * Inflates the address_form layout, whose root is a LinearLayout, and looks up twenty-six of its
 * views by id once in the constructor, storing them in public fields. The lookups use findViewById
 * on the root and each result is stored without a null check, so a field holds null when its id is
 * not in the layout. No parent is involved: the caller adds getRoot() to a container itself.
 */
package usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import com.solnevel.android.core.address.AddressView;
import com.solnevel.android.uikit.NumberPicker;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.R;

/** View binding for layout/address_form: the point-centre order form. */
public final class AddressFormBinding implements ViewBinding {
  /**
   * The root keeps its concrete LinearLayout type, so getRoot can return it without a cast.
   */
  @NonNull private final LinearLayout root;
  @NonNull public final MultiStateView multiStateView;
  @NonNull public final LinearLayout topContainer;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView textView12;
  @NonNull public final TextView textView7;
  @NonNull public final TextView textView6;
  @NonNull public final NumberPicker numberPicker;
  @NonNull public final AddressView addressView;
  @NonNull public final TextView textView2;
  @NonNull public final LinearLayout bottomContainer;
  @NonNull public final RadioGroup radioGroup;
  @NonNull public final RadioButton radioButton1;
  @NonNull public final TextView textView5;
  @NonNull public final MaterialCardView cardView2;
  @NonNull public final RadioButton radioButton2;
  @NonNull public final TextView textView3;
  @NonNull public final TextView textView11;
  @NonNull public final TextView textView4;
  @NonNull public final MaterialCardView cardView1;
  @NonNull public final TextView textView8;
  @NonNull public final TextView textView9;
  @NonNull public final TextView textView10;
  @NonNull public final ImageButton imageButton;
  @NonNull public final EditText editText;
  @NonNull public final TextView textView1;
  @NonNull public final Button button;

  private AddressFormBinding(@NonNull LinearLayout root) {
    this.root = root;
    // findViewById searches the whole tree under root, so the ids can sit at any depth, for
    // example inside topContainer or bottomContainer.
    multiStateView = root.findViewById(R.id.multi_state_view);
    topContainer = root.findViewById(R.id.top_container);
    imageView = root.findViewById(R.id.image_view);
    textView12 = root.findViewById(R.id.text_view12);
    textView7 = root.findViewById(R.id.text_view7);
    textView6 = root.findViewById(R.id.text_view6);
    numberPicker = root.findViewById(R.id.number_picker);
    addressView = root.findViewById(R.id.address_view);
    textView2 = root.findViewById(R.id.text_view2);
    bottomContainer = root.findViewById(R.id.bottom_container);
    radioGroup = root.findViewById(R.id.radio_group);
    // The fields and ids do not follow the same pattern here: radioButton1 comes from the id y5
    // and radioButton2 from the id B5.
    radioButton1 = root.findViewById(R.id.y5);
    textView5 = root.findViewById(R.id.text_view5);
    cardView2 = root.findViewById(R.id.card_view2);
    radioButton2 = root.findViewById(R.id.B5);
    textView3 = root.findViewById(R.id.text_view3);
    textView11 = root.findViewById(R.id.text_view11);
    textView4 = root.findViewById(R.id.text_view4);
    cardView1 = root.findViewById(R.id.card_view1);
    textView8 = root.findViewById(R.id.text_view8);
    textView9 = root.findViewById(R.id.text_view9);
    textView10 = root.findViewById(R.id.text_view10);
    // The order of these lookups does not matter, since each one only reads the already inflated
    // tree.
    imageButton = root.findViewById(R.id.image_button);
    editText = root.findViewById(R.id.edit_text);
    textView1 = root.findViewById(R.id.text_view1);
    button = root.findViewById(R.id.button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with a null parent, so the root's XML layout_width and layout_height
    // are not turned into LayoutParams until it is added somewhere. The cast throws
    // ClassCastException if the layout's root is not a LinearLayout.
    return new AddressFormBinding((LinearLayout) inflater.inflate(R.layout.address_form, null, false));
  }
}
