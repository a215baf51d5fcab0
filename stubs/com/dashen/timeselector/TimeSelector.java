// Stands in for com.dashen.timeselector.TimeSelector (in-house date-time picker library, not served by any registry).
package com.dashen.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dashen.timeselector.utils.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A dialog with day, hour and minute wheels limited to [startTime, endTime] (both "yyyy-MM-dd HH:mm", read
 * leniently); confirming hands the chosen time to the listener in the same format.
 */
public class TimeSelector {
    private static final String FORMAT = "yyyy-MM-dd HH:mm";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }

    public enum SCROLLTYPE {
        HOUR, MINUTE
    }

    private final Context context;
    private final OnTimeSelectedListener listener;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private String title;
    private String confirmText;
    private boolean loop;
    private List<SCROLLTYPE> disabled = Collections.emptyList();
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimeSelector(Context context, OnTimeSelectedListener listener, String startTime, String endTime) {
        this.context = context;
        this.listener = listener;
        start.setTime(DateUtils.parse(startTime, FORMAT));
        end.setTime(DateUtils.parse(endTime, FORMAT));
        if (end.before(start)) {
            end.setTime(start.getTime());
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** The given wheels stay at the start time's value. */
    public void disableScrollUnit(SCROLLTYPE... types) {
        disabled = Arrays.asList(types);
    }

    public void show() {
        dayPicker = picker(0, daysBetween(start, end), new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return DateUtils.format(day(value).getTime(), "yyyy-MM-dd");
            }
        });
        hourPicker = picker(0, 23, null);
        minutePicker = picker(0, 59, null);
        hourPicker.setValue(start.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(start.get(Calendar.MINUTE));
        hourPicker.setEnabled(!disabled.contains(SCROLLTYPE.HOUR));
        minutePicker.setEnabled(!disabled.contains(SCROLLTYPE.MINUTE));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateBounds();
            }
        };
        dayPicker.setOnValueChangedListener(onChange);
        hourPicker.setOnValueChangedListener(onChange);
        updateBounds();

        LinearLayout row = new LinearLayout(context);
        row.addView(dayPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        row.addView(hourPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(minutePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onTimeSelected(DateUtils.format(selected().getTime(), FORMAT));
                    }
                })
                .show();
    }

    private NumberPicker picker(int min, int max, NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setFormatter(formatter != null ? formatter : new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        picker.setWrapSelectorWheel(loop);
        return picker;
    }

    /** Hours and minutes on the first and last day are cut to the range. */
    private void updateBounds() {
        boolean first = dayPicker.getValue() == 0;
        boolean last = dayPicker.getValue() == dayPicker.getMaxValue();
        if (hourPicker.isEnabled()) {
            hourPicker.setMinValue(first ? start.get(Calendar.HOUR_OF_DAY) : 0);
            hourPicker.setMaxValue(last ? end.get(Calendar.HOUR_OF_DAY) : 23);
            hourPicker.setWrapSelectorWheel(loop);
        }
        if (minutePicker.isEnabled()) {
            minutePicker.setMinValue(first && hourPicker.getValue() == start.get(Calendar.HOUR_OF_DAY) ? start.get(Calendar.MINUTE) : 0);
            minutePicker.setMaxValue(last && hourPicker.getValue() == end.get(Calendar.HOUR_OF_DAY) ? end.get(Calendar.MINUTE) : 59);
            minutePicker.setWrapSelectorWheel(loop);
        }
    }

    private Calendar day(int offset) {
        Calendar c = (Calendar) start.clone();
        c.add(Calendar.DATE, offset);
        return c;
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = midnight(from);
        Calendar b = midnight(to);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY_MS);
    }

    private static Calendar midnight(Calendar c) {
        Calendar m = (Calendar) c.clone();
        m.set(Calendar.HOUR_OF_DAY, 0);
        m.set(Calendar.MINUTE, 0);
        m.set(Calendar.SECOND, 0);
        m.set(Calendar.MILLISECOND, 0);
        return m;
    }

    /** The wheels' time, kept inside [start, end]. */
    private Calendar selected() {
        Calendar c = day(dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.before(start)) {
            return start;
        }
        return c.after(end) ? end : c;
    }
}
