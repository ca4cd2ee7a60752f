/*
 * A compound view that shows an address summary or an empty prompt, and opens the address screens
 * for its host activity. bind stores the address and the mode, then switches between the details
 * and the empty text. The click handlers later use these with the request codes from
 * setRequestCodes to start ActivityAddressPickList or ActivityEditAddress for a result.
 */
package com.solnevel.android.core.address;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.core.R;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;

public class AddressView extends FrameLayout {
    /**
     * Chooses the second detail line in bind: ADDRESS shows the full address, EMAIL the email, and
     * INVALID clears both the title and that line.
     */
    public enum AddressDisplayType {
        INVALID,
        ADDRESS,
        EMAIL
    }

    private final TextView emptyText;
    private final Button editButton;
    private final TextView addressText;
    private final TextView contactText;
    private final View detailsView;
    private final TextView titleView;

    private Address address;
    /**
     * Both codes are 0 until setRequestCodes is called; the host activity's onActivityResult
     * receives them.
     */
    private int editRequestCode;
    private int pickRequestCode;
    /**
     * Set by bind; decides whether the empty prompt opens the pick list or the new-address editor.
     */
    private boolean pickMode;

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.k, this);

        emptyText = findViewById(R.id.K);
        editButton = findViewById(R.id.I);
        addressText = findViewById(R.id.N);
        contactText = findViewById(R.id.L);
        detailsView = findViewById(R.id.J);
        titleView = findViewById(R.id.M);

        // The empty text runs onEditClick, which picks or creates. The edit button runs
        // onAddressClick, which opens the pick list with the current address preselected.
        emptyText.setOnClickListener(this::onEditClick);
        editButton.setOnClickListener(this::onAddressClick);
    }

    private void onEditClick(View view) {
        // Results can only be delivered to an Activity, so in any other context the tap does
        // nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (pickMode) {
            ActivityAddressPickList.start((Activity) getContext(), pickRequestCode);
        } else {
            ActivityEditAddress.startForNew((Activity) getContext(), editRequestCode);
        }
    }

    private void onAddressClick(View view) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // Without a stored address id there is nothing to preselect, so the tap is ignored.
        if (address != null && address.getId() != null) {
            ActivityAddressPickList.startWithCurrentAddress((Activity) getContext(),
                    address.getId(), pickRequestCode);
        }
    }

    public void setRequestCodes(int editRequestCode, int pickRequestCode) {
        this.editRequestCode = editRequestCode;
        this.pickRequestCode = pickRequestCode;
    }

    public void bind(Address address, boolean pickMode, AddressDisplayType displayType) {
        this.address = address;
        this.pickMode = pickMode;

        if (AddressHelper.INSTANCE.isAddressComplete(address)) {
            // The first line is the name, plus the phone after a space when there is one: full
            // name "N" and phone "123" give "N 123".
            StringBuilder builder = new StringBuilder(address.getFullName());
            if (!TextUtils.isEmpty(address.getPhone())) {
                builder.append(" ").append(address.getPhone());
            }
            addressText.setText(builder);

            if (displayType == AddressDisplayType.ADDRESS) {
                titleView.setText(R.string.f);
                contactText.setText(address.getFullAddress());
            } else if (displayType == AddressDisplayType.EMAIL) {
                titleView.setText(R.string.k);
                contactText.setText(address.getEmail());
            } else {
                titleView.setText(null);
                contactText.setText(null);
            }

            detailsView.setVisibility(VISIBLE);
            emptyText.setVisibility(GONE);
        } else {
            detailsView.setVisibility(GONE);
            emptyText.setVisibility(VISIBLE);
            // The prompt text matches what a tap will do: pick an existing address in pick mode,
            // or create a new one otherwise.
            emptyText.setText(pickMode ? R.string.V : R.string.M);
        }
    }

    public void setEditButtonVisible(boolean show) {
        editButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleVisible(boolean show) {
        titleView.setVisibility(show ? VISIBLE : GONE);
    }
}
