/*
 * Feed adapter that adds a voucher row type on top of BaseFeedAdapter. Items that are
 * CumulativeVoucher get view type 1, are inflated from the cumulative voucher layout and bound by
 * VoucherViewHolder; every other item is handled by the base class. Each row shows the voucher's
 * image, value, name and progress toward its redeem value. Its action button reports the bound
 * voucher to the listener set through setListener.
 */
package voucher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.usercenter.R;

import java.util.Locale;

import app.currency.BaseFeedAdapter;
import imageloader.ImageLoader;

public class VoucherListAdapter extends BaseFeedAdapter {
    /**
     * May stay null, in which case button clicks do nothing.
     */
    private OnVoucherClickListener listener;

    public VoucherListAdapter() {
        super(false);
    }

    public void setListener(OnVoucherClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object feed = getItem(position);
        if (feed instanceof CumulativeVoucher) {
            // This value must match the check in onCreateViewHolder, which inflates the voucher
            // layout for it.
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; such a holder is only created for view type 1, which
        // getItemViewType gives only to CumulativeVoucher items, so the cast below holds.
        if (holder instanceof VoucherViewHolder) {
            CumulativeVoucher voucher = (CumulativeVoucher) getItem(position);
            ((VoucherViewHolder) holder).bind(voucher);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cumulative_voucher, parent, false);
            return new VoucherViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private class VoucherViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView amountText;
        private final TextView nameText;
        private final ProgressBar progressBar;
        private final TextView actionButton;
        /**
         * The item last bound to this holder; a click reads it at click time, so a recycled holder
         * reports its current voucher.
         */
        private CumulativeVoucher voucher;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.voucher_icon);
            amountText = itemView.findViewById(R.id.voucher_amount);
            nameText = itemView.findViewById(R.id.voucher_name);
            progressBar = itemView.findViewById(R.id.voucher_progress);
            actionButton = itemView.findViewById(R.id.voucher_action);
            // The click listener is attached once per holder, not on every bind.
            actionButton.setOnClickListener(this::onButtonClicked);
        }

        private void onButtonClicked(View v) {
            if (listener != null) {
                listener.onVoucherClick(voucher);
            }
        }

        public void bind(CumulativeVoucher voucher) {
            this.voucher = voucher;
            // Without an image the drawable is cleared, so a recycled row does not keep the
            // previous voucher's icon.
            if (voucher.getImage() != null) {
                ImageLoader.with(itemView.getContext())
                        .url(voucher.getImage().getUrl())
                        .into(icon);
            } else {
                icon.setImageDrawable(null);
            }
            // Uses the default locale, so a value of 12.5 shows as "$12.50", or "$12,50" where the
            // locale uses a decimal comma.
            amountText.setText(String.format(Locale.getDefault(), "$%.2f", voucher.getValue()));
            nameText.setText(voucher.getName());
            // Set to 0 when redeem value is 0, to avoid dividing by zero. Example: max 100, value
            // 30, redeem 50 gives progress 60. The fraction is truncated by the int cast.
            if (voucher.getRedeemValue() != 0) {
                // When the value exceeds the redeem value the result is above the bar's maximum;
                // ProgressBar clamps it to that maximum.
                progressBar.setProgress( (int) (progressBar.getMax() * voucher.getValue() / voucher.getRedeemValue()));
            } else {
                progressBar.setProgress(0);
            }
            // Status 3 disables the button and shows the disabled text; any other status enables
            // it.
            actionButton.setEnabled(voucher.getStatus() != 3);
            actionButton.setText(voucher.getStatus() == 3 ? R.string.voucher_action_disabled : R.string.voucher_action_enabled);
        }

    }

    public interface OnVoucherClickListener {
        void onVoucherClick(CumulativeVoucher voucher);
    }
}
