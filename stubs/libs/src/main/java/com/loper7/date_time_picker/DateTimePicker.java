// Stand-in for the date-time picker library (com.loper7:date_time_picker, not served): written from this project's
// call sites. A row of NumberPickers (year, month, day, hour, minute, second) showing the fields of the display type.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DateTimePicker extends LinearLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();
    private long minMillisecond = Long.MIN_VALUE;
    private long maxMillisecond = Long.MAX_VALUE;
    private Function1<? super Long, Unit> listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            final int index = i;
            picker.setOnValueChangedListener((p, oldValue, newValue) -> onPicked(index, newValue));
            pickers[i] = picker;
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        setDisplayType(new int[]{0, 1, 2, 3, 4, 5});
        refresh();
    }

    /** The fields shown: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second. */
    public void setDisplayType(int[] types) {
        for (NumberPicker picker : pickers) picker.setVisibility(GONE);
        for (int type : types) if (type >= 0 && type < pickers.length) pickers[type].setVisibility(VISIBLE);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        for (NumberPicker picker : pickers) picker.setWrapSelectorWheel(wrap);
    }

    public void showLabel(boolean show) {
        // Labels (年, 月, ...) are not drawn by this stand-in; the order of the pickers tells the fields.
    }

    public void setMinMillisecond(long millisecond) {
        minMillisecond = millisecond;
        setMillisecond(calendar.getTimeInMillis());
    }

    public void setMaxMillisecond(long millisecond) {
        maxMillisecond = millisecond;
        setMillisecond(calendar.getTimeInMillis());
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> listener) {
        this.listener = listener;
    }

    public long getMillisecond() {
        return calendar.getTimeInMillis();
    }

    public void setMillisecond(long millisecond) {
        long low = Math.min(minMillisecond, maxMillisecond);
        long high = Math.max(minMillisecond, maxMillisecond);
        calendar.setTimeInMillis(Math.max(low, Math.min(high, millisecond)));
        refresh();
        if (listener != null) listener.invoke(calendar.getTimeInMillis());
    }

    private void onPicked(int index, int value) {
        Calendar next = (Calendar) calendar.clone();
        next.set(FIELDS[index], index == 1 ? value - 1 : value);
        setMillisecond(next.getTimeInMillis());
    }

    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = pickers[i];
            int min = calendar.getActualMinimum(FIELDS[i]) + (i == 1 ? 1 : 0);
            int max = i == 0 ? 2100 : calendar.getActualMaximum(FIELDS[i]) + (i == 1 ? 1 : 0);
            picker.setMinValue(i == 0 ? 1970 : min);
            picker.setMaxValue(max);
            picker.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }
}
