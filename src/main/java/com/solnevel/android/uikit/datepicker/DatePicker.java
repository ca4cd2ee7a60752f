/*
 * Lets the user pick a date with three NumberPicker wheels for day, month and year. An optional
 * extra year entry past the maximum selects a "present" state instead of a date. Each wheel move
 * is applied as a calendar step to a scratch copy of the current date, clamped between minDate and
 * maxDate, and then updateSpinners redraws every wheel and the change is reported. The four
 * Calendar fields are shared mutable state, and tempCalendar is overwritten by the listener, the
 * constructor and the bound setters. Bounds come from XML attributes as MM/dd/yyyy strings with
 * year fallbacks, and the selection survives recreation through SavedState.
 */
package com.solnevel.android.uikit.datepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.uikit.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends FrameLayout {

    private static final String TAG = DatePicker.class.getSimpleName();

    /**
     * Format expected for the min and max date attributes; a string that does not match makes the
     * constructor fall back to a year bound.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    private NumberPicker dayPicker;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;

    /**
     * True when the year wheel sits on the extra entry after the max year; the day and month
     * wheels then show one blank entry and currentDate keeps the last real date.
     */
    private boolean present;
    /**
     * Whether the year wheel gets that extra present entry after maxDate's year.
     */
    private boolean presentIncluded;

    private String[] monthNames;

    private Calendar currentDate;
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Scratch calendar with no meaning between calls; any method may overwrite it.
     */
    private Calendar tempCalendar;

    /**
     * Number of months in the locale calendar; it sizes monthNames and the month wheel's range.
     */
    private int monthCount;

    private Locale currentLocale;

    private OnDateChangedListener onDateChangedListener;

    private boolean dayOfMonthShown, monthShown;

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run first: with currentLocale still null it always creates the four calendars and
        // fills monthNames and monthCount, which every line below relies on.
        setCurrentLocale(Locale.getDefault());
        inflate(context, R.layout.b, this);
        dayPicker = findViewById(R.id.p);
        monthPicker = findViewById(R.id.q);
        yearPicker = findViewById(R.id.r);

        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.E1, defStyleAttr, 0);
        // Year bounds default to 1900 and 2100; they are used only when the matching date string
        // is absent or cannot be parsed.
        final int startYear = attributesArray.getInt(R.styleable.L1, 1900);
        final int endYear = attributesArray.getInt(R.styleable.F1, 2100);
        String minDate = attributesArray.getString(R.styleable.I1);
        String maxDate = attributesArray.getString(R.styleable.H1);
        dayOfMonthShown = attributesArray.getBoolean(R.styleable.J1, true);
        monthShown = attributesArray.getBoolean(R.styleable.K1, true);
        presentIncluded = attributesArray.getBoolean(R.styleable.G1, false);
        attributesArray.recycle();

        dayPicker.setVisibility(dayOfMonthShown ? VISIBLE : GONE);
        monthPicker.setVisibility(monthShown ? VISIBLE : GONE);

        NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Start from the current date so each wheel change is applied as a relative step,
                // letting a change roll into neighbouring months or years.
                tempCalendar.setTimeInMillis(currentDate.getTimeInMillis());

                if (picker == dayPicker) {
                    final int maxDayOfMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // A jump from the last day to 1 is treated as a wrap forward: 31 → 1 in
                    // January adds one day and gives February 1. A jump from 1 to the last day
                    // steps back one day into the previous month.
                    if (oldVal == maxDayOfMonth && newVal == 1) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                    }
                } else if (picker == monthPicker) {
                    // Same wrap handling for the zero-based month: December → January adds a
                    // month, which also advances the year.
                    if (oldVal == 11 && newVal == 0) {
                        tempCalendar.add(Calendar.MONTH, 1);
                    } else if (oldVal == 0 && newVal == 11) {
                        tempCalendar.add(Calendar.MONTH, -1);
                    } else {
                        tempCalendar.add(Calendar.MONTH, newVal - oldVal);
                    }
                } else if (picker == yearPicker) {
                    // Picking the value one past maxDate's year switches to present without
                    // touching the date. Any other year clears present and sets the year directly.
                    if(presentIncluded == true && (newVal == DatePicker.this.maxDate.get(Calendar.YEAR) + 1)) {
                        present = true;
                    } else {
                        present = false;
                        tempCalendar.set(Calendar.YEAR, newVal);
                    }
                } else {
                    // Only the three wheels carry this listener, so any other picker is a
                    // programming error.
                    throw new IllegalArgumentException();
                }

                // Now set the date to the adjusted one
                if(!present) {
                    // Clamping snaps a step that would leave the range back to the nearer bound,
                    // for example a step before minDate lands on minDate.
                    setClampedDate(
                            tempCalendar.get(Calendar.YEAR),
                            tempCalendar.get(Calendar.MONTH),
                            tempCalendar.get(Calendar.DAY_OF_MONTH));
                }
                updateSpinners();
                notifyDateChanged();
            }
        };

        dayPicker.setOnLongPressUpdateInterval(100);
        dayPicker.setOnValueChangedListener(onValueChangeListener);
        monthPicker.setMinValue(0);
        // Month values are zero-based, 0 to monthCount-1, to match Calendar.MONTH, and the labels
        // come from setCurrentLocale.
        monthPicker.setMaxValue(monthCount - 1);
        monthPicker.setDisplayedValues(monthNames);
        monthPicker.setOnLongPressUpdateInterval(200);
        monthPicker.setOnValueChangedListener(onValueChangeListener);
        yearPicker.setOnLongPressUpdateInterval(100);
        yearPicker.setOnValueChangedListener(onValueChangeListener);

        // Starts on now; the bounds set below clamp it, and init applies it to the wheels.
        currentDate.setTimeInMillis(System.currentTimeMillis());
        // clear() zeroes every field, so set(year, month, day) yields midnight on that day rather
        // than keeping the current time of day.
        tempCalendar.clear();
        if (!TextUtils.isEmpty(minDate)) {
            if (!parseDate(minDate, tempCalendar)) {
                tempCalendar.set(startYear, 0, 1);
            }
        } else {
            tempCalendar.set(startYear, 0, 1);
        }
        // setMinDate also pulls currentDate up if it lies earlier and redraws the wheels.
        setMinDate(tempCalendar.getTimeInMillis());

        tempCalendar.clear();
        if (!TextUtils.isEmpty(maxDate)) {
            if (!parseDate(maxDate, tempCalendar)) {
                // When present is included and there is no usable max string, the maximum is today
                // at midnight, so the present entry follows the current year.
                if (presentIncluded) {
                    tempCalendar.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
                } else {
                    tempCalendar.set(endYear, 11, 31);
                }
            }
        } else {
            if (presentIncluded) {
                tempCalendar.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
            } else {
                tempCalendar.set(endYear, 11, 31);
            }
        }
        setMaxDate(tempCalendar.getTimeInMillis());

        // present is still false here, so the picker opens on today clamped to the bounds, with no
        // listener attached.
        init(present, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), null);
    }

    /**
     * Returns a calendar in the given locale at the same instant; a null input, as on the first
     * locale setup, gives a calendar at the current time.
     */
    private Calendar copyCalendar(Calendar calendar, Locale locale) {
        if (calendar == null) {
            return Calendar.getInstance(locale);
        }
        final long currentTime = calendar.getTimeInMillis();
        Calendar newCalendar = Calendar.getInstance(locale);
        newCalendar.setTimeInMillis(currentTime);
        return newCalendar;
    }

    /**
     * Sends an accessibility selection event on every call, even when no listener is set.
     */
    private void notifyDateChanged() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, isPresent(), getYear(), getMonth(), getDayOfMonth());
        }
    }

    /**
     * Returns false and logs when the string does not match, leaving outDate as it was so the
     * caller can apply its fallback.
     */
    private boolean parseDate(String date, Calendar outDate) {
        try {
            outDate.setTime(dateFormat.parse(date));
            return true;
        } catch (ParseException e) {
            Log.w(TAG, "Date: " + date + " not in format: " + "MM/dd/yyyy");
            return false;
        }
    }

    /**
     * set(year, month, day) keeps the existing time-of-day fields, so both the bound comparisons
     * here and the equals checks in updateSpinners depend on that time as well as the date.
     */
    private void setClampedDate(int year, int month, int day) {
        currentDate.set(year, month, day);
        if (currentDate.before(minDate)) {
            currentDate.setTimeInMillis(minDate.getTimeInMillis());
        } else if (currentDate.after(maxDate)) {
            currentDate.setTimeInMillis(maxDate.getTimeInMillis());
        }
    }

    /**
     * Rebuilds each wheel's range, labels and value from present, currentDate and the bounds;
     * every state change ends by calling it.
     */
    private void updateSpinners() {
        if (present) {
            // The year wheel goes to the present entry, and the day and month wheels each shrink
            // to a single blank entry so no real date shows.
            yearPicker.setValue(maxDate.get(Calendar.YEAR) + 1);
            dayPicker.setMaxValue(0);
            dayPicker.setMinValue(0);
            dayPicker.setDisplayedValues(new String[]{" "});
            dayPicker.setValue(0);

            monthPicker.setMaxValue(0);
            monthPicker.setMinValue(0);
            monthPicker.setDisplayedValues(new String[]{" "});
            monthPicker.setValue(0);
        } else {
            // Labels are dropped before ranges change, so a wheel can grow from the single blank
            // entry without an old label array shorter than its new range.
            dayPicker.setDisplayedValues(null);
            monthPicker.setDisplayedValues(null);
            // Calendar.equals compares the exact instant and settings, so only a date equal to a
            // bound down to the millisecond limits the wheels; any other time falls through to the
            // full range.
            if (currentDate.equals(minDate)) {
                // At minDate, for example March 15, the day wheel runs 15 to the month's end and
                // the month wheel runs 2 to 11, neither wrapping.
                dayPicker.setMinValue(currentDate.get(Calendar.DAY_OF_MONTH));
                dayPicker.setMaxValue(currentDate
                        .getActualMaximum(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(false);

                monthPicker.setDisplayedValues(null);
                monthPicker.setMinValue(currentDate.get(Calendar.MONTH));
                monthPicker.setMaxValue(currentDate.getActualMaximum(Calendar.MONTH));
                monthPicker.setWrapSelectorWheel(false);
            } else if (currentDate.equals(maxDate)) {
                dayPicker.setMinValue(currentDate.getActualMinimum(Calendar.DAY_OF_MONTH));
                dayPicker.setMaxValue(currentDate.get(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(false);

                monthPicker.setDisplayedValues(null);
                monthPicker.setMinValue(currentDate.getActualMinimum(Calendar.MONTH));
                monthPicker.setMaxValue(currentDate.get(Calendar.MONTH));
                monthPicker.setWrapSelectorWheel(false);
            } else {
                dayPicker.setMinValue(1);
                dayPicker.setMaxValue(currentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                dayPicker.setWrapSelectorWheel(true);

                monthPicker.setDisplayedValues(null);
                monthPicker.setMinValue(0);
                monthPicker.setMaxValue(11);
                monthPicker.setWrapSelectorWheel(true);
            }

            // Month labels are cut to the wheel's range: min 2 and max 11 take monthNames[2..11],
            // so each label lines up with its value.
            String[] displayedValues = Arrays.copyOfRange(
                    monthNames,
                    monthPicker.getMinValue(),
                    monthPicker.getMaxValue() + 1);
            monthPicker.setDisplayedValues(displayedValues);

            yearPicker.setMinValue(minDate.get(Calendar.YEAR));

            if (presentIncluded == true) {
                yearPicker.setMaxValue(maxDate.get(Calendar.YEAR) + 1);
                // One label per year plus the present label: for 1900 to 2025 that is 127 entries,
                // with the last one, from R.string.e, at value 2026.
                String[] displayedSpecialValues = new String[maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR) + 2];
                for (int i = minDate.get(Calendar.YEAR); i <= maxDate.get(Calendar.YEAR); i++) {
                    displayedSpecialValues[i - minDate.get(Calendar.YEAR)] = Integer.toString(i);
                }
                displayedSpecialValues[maxDate.get(Calendar.YEAR) - minDate.get(Calendar.YEAR) + 1] = getResources().getString(R.string.e);
                yearPicker.setDisplayedValues(displayedSpecialValues);
            } else {
                yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
                yearPicker.setDisplayedValues(null);
            }
            yearPicker.setWrapSelectorWheel(false);
            // Each wheel is set from currentDate: the month wheel holds Calendar's zero-based
            // month, the day wheel the 1-based day.
            yearPicker.setValue(currentDate.get(Calendar.YEAR));

            // Month
            monthPicker.setValue(currentDate.get(Calendar.MONTH));

            // Day
            dayPicker.setValue(currentDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Does nothing for a locale equal to the current one. Otherwise it recreates the four
     * calendars at their same instants and rebuilds the month labels; for a Gregorian calendar,
     * monthCount is 11 + 1 = 12.
     */
    private void setCurrentLocale(Locale locale) {
        if (locale.equals(currentLocale)) {
            return;
        }
        currentLocale = locale;

        tempCalendar = copyCalendar(tempCalendar, locale);
        minDate = copyCalendar(minDate, locale);
        maxDate = copyCalendar(maxDate, locale);
        currentDate = copyCalendar(currentDate, locale);

        monthCount = tempCalendar.getActualMaximum(Calendar.MONTH) + 1;
        monthNames = new String[monthCount];
        for (int i = 0; i < monthCount; i++) {
            monthNames[i] = DateUtils.getMonthString(i + Calendar.JANUARY, DateUtils.LENGTH_MEDIUM);
        }
    }

    public int getDayOfMonth() {
        return currentDate.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return currentDate.get(Calendar.MONTH);
    }

    public OnDateChangedListener getOnDateChangedListener() {
        return onDateChangedListener;
    }

    public int getYear() {
        return currentDate.get(Calendar.YEAR);
    }

    /**
     * Clamps the date before setting present and redrawing. The listener is stored last and no
     * notification is sent, so this call never reports a change.
     */
    public void init(boolean present, int year, int monthOfYear, int dayOfMonth, OnDateChangedListener onDateChangedListener) {
        setClampedDate(year, monthOfYear, dayOfMonth);
        this.present = present;
        updateSpinners();
        this.onDateChangedListener = onDateChangedListener;
    }

    public boolean isPresent() {
        return present;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having been produced by onSaveInstanceState below.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The saved instant goes back through clamping, so it is kept within the bounds in place
        // at restore time.
        Calendar savedDate = Calendar.getInstance();
        savedDate.setTimeInMillis(ss.date);
        setClampedDate(savedDate.get(Calendar.YEAR), savedDate.get(Calendar.MONTH), savedDate.get(Calendar.DAY_OF_MONTH));

        setDayOfMonthShown(ss.dayOfMonthShown);
        setMonthShown(ss.monthShown);
        // setPresentIncluded resets present when it toggles, so the saved present flag is applied
        // after it.
        setPresentIncluded(ss.presentIncluded);
        this.present = ss.present;

        updateSpinners();
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentDate.getTimeInMillis(), present, dayOfMonthShown, monthShown, presentIncluded);
    }

    public void setDayOfMonthShown(boolean shown) {
        if (dayOfMonthShown == shown) {
            return;
        }
        dayOfMonthShown = shown;
        dayPicker.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Pulls currentDate down if it now lies after the new maximum, then redraws; unlike a wheel
     * change, it sends no change notification.
     */
    public void setMaxDate(long maxDate) {
        tempCalendar.setTimeInMillis(maxDate);
        // A new value equal to the current maximum instant is ignored.
        if (tempCalendar.getTimeInMillis() == this.maxDate.getTimeInMillis()) {
            return;
        }
        this.maxDate.setTimeInMillis(maxDate);
        if (currentDate.after(this.maxDate)) {
            currentDate.setTimeInMillis(this.maxDate.getTimeInMillis());
        }
        updateSpinners();
    }

    /**
     * Mirror of setMaxDate: an unchanged instant is ignored, and a currentDate earlier than the
     * new minimum is pulled up to it.
     */
    public void setMinDate(long minDate) {
        tempCalendar.setTimeInMillis(minDate);
        if (tempCalendar.getTimeInMillis() == this.minDate.getTimeInMillis()) {
            return;
        }
        this.minDate.setTimeInMillis(minDate);
        if (currentDate.before(this.minDate)) {
            currentDate.setTimeInMillis(this.minDate.getTimeInMillis());
        }
        updateSpinners();
    }

    public void setMonthShown(boolean shown) {
        if (monthShown == shown) {
            return;
        }
        monthShown = shown;
        monthPicker.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Unlike the bound setters, a real change here is reported to the listener.
     */
    public void setPresent(boolean present) {
        if (this.present == present) {
            return;
        }
        this.present = present;
        updateSpinners();
        notifyDateChanged();
    }

    /**
     * Enabling redraws through setMaxDate, while disabling redraws directly and leaves maxDate
     * where it was.
     */
    public void setPresentIncluded(boolean shown) {
        if (presentIncluded == shown) {
            return;
        }
        presentIncluded = shown;
        // Toggling always leaves present false. Enabling moves maxDate to today at midnight.
        present = false;
        if (presentIncluded) {
            tempCalendar.clear();
            Calendar newCalendar = Calendar.getInstance();
            tempCalendar.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
            setMaxDate(tempCalendar.getTimeInMillis());
        } else {
            updateSpinners();
        }
    }

    /**
     * Carries the selected instant and the four flags; booleans are written as ints 1 or 0 and
     * must be read back in the order written.
     */
    public static class SavedState extends BaseSavedState {

        long date;
        boolean present;
        boolean dayOfMonthShown;
        boolean monthShown;
        boolean presentIncluded;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(date);
            dest.writeInt(present ? 1 : 0);
            dest.writeInt(dayOfMonthShown ? 1 : 0);
            dest.writeInt(monthShown ? 1 : 0);
            dest.writeInt(presentIncluded ? 1 : 0);
        }

        public SavedState(Parcelable superState, long date, boolean present, boolean dayOfMonthShown, boolean monthShown, boolean presentIncluded) {
            super(superState);
            this.date = date;
            this.present = present;
            this.dayOfMonthShown = dayOfMonthShown;
            this.monthShown = monthShown;
            this.presentIncluded = presentIncluded;
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them; any value other than 1
         * reads as false.
         */
        private SavedState(Parcel in) {
            super(in);
            date = in.readLong();
            present = in.readInt() == 1;
            dayOfMonthShown = in.readInt() == 1;
            monthShown = in.readInt() == 1;
            presentIncluded = in.readInt() == 1;
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public interface OnDateChangedListener {

        /**
         * monthOfYear is zero-based as in Calendar.MONTH; when present is true, the date fields
         * still carry the last real date.
         */
        void onDateChanged(DatePicker datePicker, boolean present, int year, int monthOfYear, int dayOfMonth);
    }
}
