package app.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.solnevel.living.base.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    private static HashMap<String, SimpleDateFormat> formatCache = new HashMap<>();
    private static SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    /**
     * Returns null for a null date or a formatting failure; uses the default locale and time zone.
     */
    public static String formatWithPattern(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());

        String result = null;
        if (date != null) {
            try {
                result = dateFormat.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * date must not be null. Up to 60 seconds old, or in the future, gives just_now; up to 60
     * minutes gives minutes_ago, e.g. 90,000 ms old is 1 minute. Older dates show the time if
     * today, then yesterday's label, then the date, with the time added when shortDate is true.
     */
    public static String formatTimeAgo(Context context, Date date, boolean shortDate) {
        Date currentDate = new Date();
        long elapsed = currentDate.getTime() - date.getTime();
        long elapsedSec = elapsed / 1000;
        long elapsedMin = elapsed / 60000;

        // Chinese locales put the AM/PM marker before the hour.
        String timeFormatPattern = AppUtils.isChineseLocale() ? "a h:mm" : "h:mm a";

        if (elapsedSec > 60) {
            if (elapsedMin > 60) {
                if (DateUtils.isToday(date.getTime())) {
                    return new SimpleDateFormat(timeFormatPattern, Locale.getDefault()).format(date);
                } else {
                    if (isYesterday(date)) {
                        return context.getResources().getString(R.string.yesterday);
                    } else {
                        if (shortDate) {
                            return formatDate(date, "dd/MM/yyyy " + timeFormatPattern);
                        } else {
                            return formatDate(date, "dd/MM/yyyy");
                        }
                    }
                }
            } else {
                return context.getResources().getQuantityString(
                        R.plurals.minutes_ago,
                        (int) elapsedMin,
                        (int) elapsedMin);
            }
        } else {
            return context.getResources().getString(R.string.just_now);
        }
    }

    /**
     * A null pattern falls back to yyyy-MM-dd HH:mm:ss; any failure, such as a null date, returns
     * null.
     */
    public static String formatDate(Date date, String pattern) {
        try {
            if (pattern == null) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same for a time in milliseconds. */
    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatTimestamp(long timestamp, String pattern) {
        String dateStr = null;

        try {

            // Zero and negative timestamps yield null, so the epoch itself is never formatted.
            if (timestamp <= 0) {
                return null;
            }

            if (pattern == null) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }

            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            Date date = new Date();
            date.setTime(timestamp);
            dateStr = sdf.format(date);
        } catch (Exception e) {
            return null;
        }

        return dateStr;
    }

    public static final Long MILLIS_PER_SECOND = 1000L;
    public static final Long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final Long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public static final Long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    public static final Long MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;
    /**
     * Months and years are fixed at 30 and 365 days.
     */
    public static final Long MILLIS_PER_MONTH = MILLIS_PER_DAY * 30;
    public static final Long MILLIS_PER_YEAR = MILLIS_PER_DAY * 365;

    private static final SimpleDateFormat shortDateFormat =
            new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public static String formatRelativeTime(Context context, long timestamp) {
        // Future timestamps clamp to zero, so they and anything under a minute read as 1 minute
        // ago.
        long dateDiff = Math.max(0, System.currentTimeMillis() - timestamp);

        if (dateDiff < MILLIS_PER_HOUR) {
            return context.getResources().getQuantityString(
                    R.plurals.minutes_ago,
                    (int) Math.max(1, (dateDiff / MILLIS_PER_MINUTE)),
                    (int) Math.max(1, (dateDiff / MILLIS_PER_MINUTE)));
        } else if (dateDiff < MILLIS_PER_DAY) {
            return context.getResources().getQuantityString(
                    R.plurals.hours_ago,
                    (int) (dateDiff / MILLIS_PER_HOUR),
                    (int) (dateDiff / MILLIS_PER_HOUR));
        } else if (dateDiff < MILLIS_PER_DAY * 3) {
            // Only 1 or 2 days land here, e.g. 50 hours gives 2; from 72 hours on the dd/MM/yyyy
            // date is shown.
            return context.getResources().getQuantityString(
                    R.plurals.days_ago,
                    (int) (dateDiff / MILLIS_PER_DAY),
                    (int) (dateDiff / MILLIS_PER_DAY));
        } else {
            return shortDateFormat.format(new Date(timestamp));
        }
    }

    public static String formatMillis(Long millis, String dateFormat) {
        return DateTimeUtils.formatWithPattern(new Date(millis), dateFormat);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        // Locale.US keeps the digits ASCII; both dates are read in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String date1Str = dateFormat.format(date1);
        String date2Str = dateFormat.format(date2);

        return date1Str.equals(date2Str);
    }

    public static boolean isToday(@NonNull Date date) {
        return isSameDay(new Date(), date);
    }

    public static boolean isYesterday(Date date) {
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across years, so on January 1 yesterday is December 31 of the
        // previous year, which the YEAR check relies on.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);

        Calendar other = Calendar.getInstance();
        other.setTime(date);

        return yesterday.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
                yesterday.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

}
