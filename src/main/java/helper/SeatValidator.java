package helper;

import android.content.Context;

import com.solnevel.android.movie.R;
import com.solnevel.android.restfulapi.movie.model.Seat;
import com.solnevel.android.restfulapi.movie.model.SeatInfo;
import com.solnevel.android.restfulapi.movie.model.SeatSelectionRule;

import java.util.List;

/**
 * Checks a seat selection against the session's limits and seat rules before it is sent: the
 * number of seats must lie within the session's minimum and maximum, and no selected seat may
 * leave a run of empty seats in its row shorter than a rule's minEmptySeatCount (a lone seat
 * nobody can book). getErrorMessage explains the last failed check.
 */
public class SeatValidator {
    private final Context context;
    private String errorMessage;

    public SeatValidator(Context context) {
        this.context = context;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean validate(SeatInfo seatInfo, List<Seat> seats) {
        errorMessage = null;
        if (seats.size() < seatInfo.getMinAmount() || seats.size() > seatInfo.getMaxAmount()) {
            errorMessage = context.getString(R.string.seat_count_invalid, seatInfo.getMinAmount(), seatInfo.getMaxAmount());
            return false;
        }
        if (seatInfo.getRules() == null || seatInfo.getSeatsMap() == null) {
            return true;
        }
        for (SeatSelectionRule rule : seatInfo.getRules()) {
            for (List<Seat> row : seatInfo.getSeatsMap().getSeats()) {
                if (leavesShortGap(row, rule.getMinEmptySeatCount())) {
                    errorMessage = context.getString(R.string.seat_gap_invalid);
                    return false;
                }
            }
        }
        return true;
    }

    /** True when a run of empty seats next to a selected seat is shorter than minEmpty. */
    private static boolean leavesShortGap(List<Seat> row, int minEmpty) {
        int col = 0;
        while (col < row.size()) {
            if (!row.get(col).isEmptySeat()) {
                col++;
                continue;
            }
            int start = col;
            while (col < row.size() && row.get(col).isEmptySeat()) {
                col++;
            }
            boolean nextToSelected = (start > 0 && row.get(start - 1).isSelected())
                    || (col < row.size() && row.get(col).isSelected());
            if (nextToSelected && col - start < minEmpty) {
                return true;
            }
        }
        return false;
    }
}
