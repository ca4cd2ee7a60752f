/*
 * Shows the recent points of a ShowUpRule, one cell per DatePoint. setData stores the rule, its
 * points and today's date, then sizes the cells so seven fit across the screen. A day with status
 * 1 gets a plain cell that is marked selected only when it is today. Any other status gets a
 * detailed cell with the date and points, a highlight for today and, on big-prize days, a
 * multiplier of the rule's base point.
 */
package ui.pointcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ScreenMetrics;
import app.util.DateTimeUtils;
import com.solnevel.android.restfulapi.usercenter.point.model.DatePoint;
import com.solnevel.android.restfulapi.usercenter.point.model.ShowUpRule;
import com.solnevel.android.usercenter.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShowUpRuleAdapter extends RecyclerView.Adapter {
    private static final int TYPE_SELECTABLE_DAY = 1;
    private static final int TYPE_DAY = 2;
    private List<DatePoint> datePoints;
    private Date today;
    /**
     * Both sizes stay 0 while the screen is too narrow, and cells then keep the size set in their
     * layouts.
     */
    private int itemWidth;
    private int itemHeight;
    private ShowUpRule showUpRule;


    /**
     * Fits seven cells, six gaps and two side offsets into the screen width. The height keeps the
     * ratio of two dimension resources. If the screen is not wider than seven default cells plus
     * the gaps and offsets, the sizes are left unchanged.
     */
    private void computeItemSize(Context context) {
        int offset = context.getResources().getDimensionPixelOffset(R.dimen.p) * 2;
        int itemsWidth = context.getResources().getDimensionPixelOffset(R.dimen.o) * 7;
        int margins = context.getResources().getDimensionPixelOffset(R.dimen.m) * 6;
        int screenWidth = ScreenMetrics.getScreenWidth();
        if (screenWidth > itemsWidth + offset + margins) {
            // Example: a 1080 screen with offsets 32 and gaps 48 gives (1080 - 32 - 48) / 7 =
            // 142.857, truncated to 142. With a ratio of 0.8, the height is 142 / 0.8 = 177.5,
            // truncated to 177.
            itemWidth = (int) ((screenWidth - offset - margins) / 7.0f);
            float ratio = context.getResources().getDimension(R.dimen.o) / context.getResources().getDimension(R.dimen.n);
            itemHeight = (int) (itemWidth / ratio);
        }
    }

    @Override
    public int getItemCount() {
        // The count is zero until setData supplies the points.
        return datePoints != null ? datePoints.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Status 1 chooses the selectable cell, and every other status chooses the detailed day
        // cell.
        return datePoints.get(position).getStatus() != 1 ? TYPE_DAY : TYPE_SELECTABLE_DAY;
    }

    public void setData(Context context, @NonNull ShowUpRule showUpRule, @NonNull Date today) {
        this.showUpRule = showUpRule;
        this.datePoints = showUpRule.getRecentPoints();
        this.today = today;
        // Sizes apply only to holders created after this call. setData calls no notify method, so
        // the caller must refresh the list itself.
        computeItemSize(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectableDayViewHolder) {
            ((SelectableDayViewHolder) holder).bind(datePoints.get(position), today);
        } else if (holder instanceof DayViewHolder) {
            ((DayViewHolder) holder).bind(datePoints.get(position), showUpRule.getBasePoint(), today);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_SELECTABLE_DAY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.W0, parent, false);
            // The selectable cell takes the computed size as a whole.
            if (itemWidth > 0 && itemHeight > 0) {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                itemView.setLayoutParams(params);
            }
            return new SelectableDayViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.X0, parent, false);
            // In the detailed cell only the divider view is resized, not the whole row.
            if (itemWidth > 0 && itemHeight > 0) {
                View divider = itemView.findViewById(R.id.s3);
                ViewGroup.LayoutParams params = divider.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                divider.setLayoutParams(params);
            }
            return new DayViewHolder(itemView);
        }
    }

    private static class DayViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private TextView dayText;
        private TextView pointsText;
        private TextView multiplierText;
        private SimpleDateFormat dateFormat;

        DayViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.s3);
            dayText = itemView.findViewById(R.id.i8);
            pointsText = itemView.findViewById(R.id.wa);
            multiplierText = itemView.findViewById(R.id.N9);
            // A fixed US locale keeps month abbreviations in English, for example "05 Mar".
            dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
        }

        void bind(DatePoint datePoint, int basePoint, Date today) {
            Context context = itemView.getContext();
            // getDate is read as epoch milliseconds and compared with today by calendar day, not
            // by exact time.
            boolean isToday = DateTimeUtils.isSameDay(new Date(datePoint.getDate()), today);
            dayText.setText(dateFormat.format(new Date(datePoint.getDate())));
            pointsText.setText(String.valueOf(datePoint.getPoint()));
            if (isToday) {
                divider.setBackgroundColor(context.getResources().getColor(R.color.q));
                dayText.setTextColor(context.getResources().getColor(R.color.m));
                pointsText.setTextColor(context.getResources().getColor(R.color.m));
            } else {
                divider.setBackgroundColor(context.getResources().getColor(R.color.z));
                dayText.setTextColor(context.getResources().getColor(R.color.A));
                // A big-prize day keeps the highlight color on its points even when it is not
                // today.
                pointsText.setTextColor(context.getResources().getColor(datePoint.isBigPrize() ? R.color.q : R.color.A));
            }
            if (datePoint.isBigPrize()) {
                multiplierText.setVisibility(View.VISIBLE);
                // Integer division, so 50 points over a base of 10 shows "x5", and 25 over 10
                // shows "x2".
                multiplierText.setText(String.format(Locale.US,"x%d", datePoint.getPoint() / basePoint));
            } else {
                // INVISIBLE rather than GONE keeps the multiplier's space in the layout.
                multiplierText.setVisibility(View.INVISIBLE);
            }
            multiplierText.setSelected(isToday);
        }
    }

    private static class SelectableDayViewHolder extends RecyclerView.ViewHolder {
        SelectableDayViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        void bind(DatePoint datePoint, Date today) {
            itemView.setSelected(DateTimeUtils.isSameDay(new Date(datePoint.getDate()), today));
        }
    }
}
