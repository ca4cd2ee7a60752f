/*
 * Hosts a DatePicker in an AlertDialog and hands the chosen date, or the present state, to an
 * OnDateSetListener when the positive button is pressed. The constructors chain to the full one,
 * which sets the picker's visible wheels and present option before initialising it, so the present
 * option's change to maxDate is in place before the start date is clamped. The dialog also listens
 * to the picker and re-initialises it with each reported change.
 */
package com.solnevel.android.uikit.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.android.uikit.R;

import java.util.Calendar;

public class DatePickerDialog2 extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    private DatePicker datePicker;
    private OnDateSetListener listener;

    public DatePickerDialog2(Context context, String title, @Nullable OnDateSetListener callBack, boolean presentInclude, int year, int monthOfYear, int dayOfMonth) {
        // This constructor hides the day wheel, shows the month wheel and starts outside present
        // mode.
        this(context, title, callBack, (Calendar)null, presentInclude,false, year, monthOfYear, dayOfMonth, false);
    }

    protected DatePickerDialog2(Context context, String title, @Nullable OnDateSetListener callBack, @Nullable Calendar calendar, boolean presentInclude, boolean present, int year, int monthOfYear, int dayOfMonth, boolean shownDay) {
        this(context, title, callBack, calendar, presentInclude, present, year, monthOfYear, dayOfMonth, shownDay, true);
    }


    protected DatePickerDialog2(Context context, String title, @Nullable OnDateSetListener callBack, @Nullable Calendar calendar, boolean presentInclude, boolean present, int year, int monthOfYear, int dayOfMonth, boolean shownDay, boolean shownMonth) {
        super(context);
        View view = (LayoutInflater.from(context).inflate(R.layout.k, null));
        setView(view);
        this.datePicker = (DatePicker)view.findViewById(R.id.s);
        this.datePicker.setDayOfMonthShown(shownDay);
        this.datePicker.setMonthShown(shownMonth);
        this.datePicker.setPresentIncluded(presentInclude);
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }

        setButton(BUTTON_POSITIVE, context.getString(R.string.d), (OnClickListener)this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.c), (OnClickListener)this);
        // A non-null calendar overrides the separate year, month and day arguments; 1, 2 and 5 are
        // Calendar.YEAR, MONTH and DAY_OF_MONTH.
        if (calendar != null) {
            year = calendar.get(1);
            monthOfYear = calendar.get(2);
            dayOfMonth = calendar.get(5);
        }

        // With the month wheel hidden, the month is fixed to February. Passing this as the
        // listener sends picker changes back to onDateChanged.
        this.datePicker.init(present, year, !shownMonth ? Calendar.FEBRUARY : monthOfYear, dayOfMonth, this);
        this.listener = callBack;
    }

    public interface OnDateSetListener {

        void onDateSet(DatePicker datePicker, boolean present, int year, int monthOfYear, int dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker datePicker, boolean present, int year, int monthOfYear, int dayOfMonth) {
        // Re-initialising with the values the picker just reported clamps and redraws again; init
        // sends no notification, so this does not loop.
        this.datePicker.init(present, year, monthOfYear, dayOfMonth, this);
    }

    public DatePicker getDatePicker() {
        return this.datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case BUTTON_NEGATIVE:
                cancel();
                break;
            // Falls through to default, which only breaks; the negative button cancels without
            // calling the listener.
            case BUTTON_POSITIVE:
                if(listener != null){
                    this.listener.onDateSet(this.datePicker, this.datePicker.isPresent(), this.datePicker.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth());
                }
            default:
                break;
        }
    }
}
