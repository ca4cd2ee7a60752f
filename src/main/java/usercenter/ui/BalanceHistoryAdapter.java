/*
 * Extends the shared feed adapter with a row type for BalanceHistory items. Each history item gets
 * view type 11 and its own holder, while any other item is delegated to the base class. The mode
 * passed at construction decides whether amounts are shown with a sign.
 */
package usercenter.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import app.util.DateTimeUtils;

import com.solnevel.android.restfulapi.usercenter.model.balanceaccount.BalanceHistory;
import com.solnevel.android.usercenter.R;

import java.util.Date;

public class BalanceHistoryAdapter extends BaseFeedAdapter {
    private final int mode;

    public BalanceHistoryAdapter(@NonNull FeedAdapterConfig config, int mode) {
        super(config, true);
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof BalanceHistory) {
            // The number 11 marks history rows, and onCreateViewHolder checks for the same value.
            // The two numbers must stay equal for history rows to get the right holder.
            return 11;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BalanceHistoryViewHolder) {
            BalanceHistory item = (BalanceHistory) getItem(position);
            ((BalanceHistoryViewHolder) holder).bind(item);
        }
        // The base binding runs for every holder, including history rows, after their own binding
        // has run.
        super.onBindViewHolder(holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.B0, parent, false);
            return new BalanceHistoryViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    public class BalanceHistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView dateText;
        private final TextView amountText;

        BalanceHistoryViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tc);
            dateText = view.findViewById(R.id.qc);
            amountText = view.findViewById(R.id.l7);
        }

        @SuppressLint("DefaultLocale")
        public void bind(BalanceHistory history) {
            titleText.setText(history.getDescription());

            // Timestamps are treated as milliseconds for Date. A zero or negative value clears the
            // date text, so a reused row does not keep an earlier date.
            if (history.getTimestamp() > 0) {
                dateText.setText(DateTimeUtils.formatWithPattern(
                        new Date(history.getTimestamp()),
                        "dd/MM/yyyy HH:mm:ss"));
            } else {
                dateText.setText(null);
            }
            // Mode 3 shows the amount without a sign.
            if (mode == 3) {
                // For example, in mode 3 an amount of -12.5 shows as "$12.50", while in any other
                // mode it shows as "- $12.50". An amount of 3.456 shows as "+ $3.46". Formatting
                // uses the default locale, so the decimal separator follows the device settings.
                amountText.setText(String.format("$%.2f", Math.abs(history.getAmount())));
            } else {
                amountText.setText(String.format("%s $%.2f",
                        history.getAmount() < 0 ? "-" : "+",
                        Math.abs(history.getAmount())));
            }
        }
    }
}
