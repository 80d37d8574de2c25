/*
 * Shows a platform date dialog limited to the set range and reports the picked date as strings.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework, not served by Maven Central): the members the app
 * calls, year-month-day only, over the platform's DatePickerDialog kept within the range. Month and day come back
 * as two digits.
 */
public class DatePicker {
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private final Calendar start = Calendar.getInstance(), end = Calendar.getInstance(), selected = Calendar.getInstance();
    private OnYearMonthDayPickListener listener;

    /**
     * The mode argument is ignored, so every mode gives year-month-day; AndroidPicker's DatePicker
     * uses the mode to choose which date columns it shows.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        start.set(year, month - 1, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        end.set(year, month - 1, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected.set(year, month - 1, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                selected.set(year, month, day);
                if (listener != null) {
                    listener.onDatePicked(String.valueOf(year), String.format("%02d", month + 1), String.format("%02d", day));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(start.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dialog.show();
    }
}
