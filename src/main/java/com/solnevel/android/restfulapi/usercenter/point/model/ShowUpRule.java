/*
 * Holds check-in rule data and answers per-day questions over its recentPoints list. isCheckedInOn
 * and getPointsOnDate both match entries to a Date by calendar day through isSameDay.
 * getRewardTimes then divides the points from getPointsOnDate by basePoint.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class ShowUpRule extends DataModel {

    private static final long serialVersionUID = 906994653767413847L;

    private int days;

    private int basePoint;

    private int index;

    private List<DatePoint> calendarPoints;

    private List<DatePoint> recentPoints;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Only the first entry on the given day decides the answer: status 1 gives true, and any other
     * status gives false without checking later entries. No match, a null list or an empty list
     * all give false.
     */
    public boolean isCheckedInOn(Date date) {
        if (null != recentPoints && !recentPoints.isEmpty()) {
            for (DatePoint point : recentPoints) {
                if (!isSameDay(new Date(point.getDate()), date)) {
                    continue;
                }
                return point.getStatus() == 1;
            }
        }
        return false;
    }

    /**
     * Both dates are formatted as year-month-day strings in the formatter's default time zone, so
     * two instants on the same local day compare equal whatever their time of day.
     */
    private boolean isSameDay(Date d1, Date d2) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String dateStr1 = dateFormat.format(d1);
        String dateStr2 = dateFormat.format(d2);
        return dateStr1.equals(dateStr2);
    }

    /**
     * The division truncates toward zero, so 25 points with basePoint 10 gives 2. Zero or negative
     * points give 0.
     */
    public int getRewardTimes(Date date) {
        final float avgPoint = getPointsOnDate(date);
        return avgPoint > 0 ? (int) (avgPoint / basePoint) : 0;
    }

    /**
     * Returns the points of the entry following the one that falls on the given day.
     */
    public int getPointsOnDate(Date date) {
        if (null != recentPoints && !recentPoints.isEmpty()) {
            for (int i = 0; i < recentPoints.size(); i++) {
                // A match on the last entry has no following entry, so the loop moves on and the
                // method ends up returning 0.
                if (isSameDay(new Date(recentPoints.get(i).getDate()), date) && i < recentPoints.size() - 1) {
                    return recentPoints.get(i + 1).getPoint();
                }
            }
        }
        return 0;
    }
}
