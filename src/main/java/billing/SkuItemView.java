/*
 * A selectable row, built in code, that shows one Play Billing product. Its checked state lives in
 * the radio button, and the row, as a Checkable, is what the caller or a list toggles.
 */
package billing;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/** One product row of the ad-free list: a check mark, the product name and its price. */
public class SkuItemView extends LinearLayout implements Checkable {
    private final RadioButton check;
    private final TextView name;
    private final TextView price;
    private ProductDetails productDetails;

    public SkuItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        check = new RadioButton(context);
        // Taps go to the row, and the button only mirrors setChecked.
        check.setClickable(false);
        check.setFocusable(false);
        name = new TextView(context);
        price = new TextView(context);
        addView(check);
        // Zero width with weight 1 gives the name all the space left after the check mark and the
        // price, which pushes the price to the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(price);
    }

    public void setProductDetails(ProductDetails details) {
        productDetails = details;
        name.setText(details.getName());
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        // A one-time product shows its own price, and a subscription shows the first pricing phase
        // of its first offer. With neither, the price text keeps whatever it showed before.
        if (details.getOneTimePurchaseOfferDetails() != null) {
            price.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
        } else if (offers != null && !offers.isEmpty()) {
            price.setText(offers.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        }
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    /** The recommended product: its name and price in bold. */
    public void setHighlighted(boolean highlighted) {
        int style = highlighted ? Typeface.BOLD : Typeface.NORMAL;
        // A null typeface with a style picks the default family in that style, so only the weight
        // changes.
        name.setTypeface(null, style);
        price.setTypeface(null, style);
    }

    @Override
    public void setChecked(boolean checked) {
        check.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return check.isChecked();
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
