/*
 * Extends the shared feed adapter with a row type for UserPointRecord items. Each row shows a
 * reason, a date and a signed amount. Other items keep the base adapter's view types, holders and
 * binding. The type check, holder creation and cast follow the same pattern as the order adapter.
 */
package ui.pointcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import app.util.DateTimeUtils;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRecord;
import com.solnevel.android.usercenter.R;

import java.util.Locale;

public class PointRecordAdapter extends BaseFeedAdapter {
    private static final int TYPE_RECORD = 1;

    public PointRecordAdapter(@NonNull FeedAdapterConfig config) {
        super(config);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof UserPointRecord) {
            return TYPE_RECORD;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bind((UserPointRecord) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_RECORD) {
            return new RecordViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.Q1, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView reasonView;
        private TextView dateView;
        private TextView pointsView;

        RecordViewHolder(@NonNull View itemView) {
            super(itemView);
            reasonView = itemView.findViewById(R.id.fc);
            dateView = itemView.findViewById(R.id.i8);
            pointsView = itemView.findViewById(R.id.wa);
        }

        public void bind(UserPointRecord record) {
            if (record != null) {
                if (record.getDescription() != null) {
                    reasonView.setText(record.getDescription().getText());
                } else {
                    // The reason is set to null explicitly, so a recycled row never keeps the
                    // previous record's reason.
                    reasonView.setText(null);
                }
                // A create time of zero or less counts as absent and clears the date.
                if (record.getCreateTime() > 0) {
                    String date = DateTimeUtils.formatDate(record.getCreateTime(), "yyyy-MM-dd");
                    dateView.setText(date);
                } else {
                    dateView.setText(null);
                }
                // %+d always prints a sign, so 20 becomes "+20" and -5 stays "-5". The default
                // locale sets the digit characters.
                String point = String.format(Locale.getDefault(),"%+d", record.getAmount());
                pointsView.setText(point);
            }
        }
    }
}
