/*
 * Keeps a TimePickerDialog's chosen time within bounds set by setMin and setMax. The constructor
 * uses reflection to reach the superclass's private mTimePicker and registers this dialog as its
 * time-changed listener, so every change in the picker goes through onTimeChanged. A time outside
 * the bounds is rejected, and the picker is moved back to the last accepted time. The title always
 * shows the accepted time in the locale's short time format.
 */
package com.elvitra.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;

public class RangeTimePickerDialog extends TimePickerDialog {

	/**
	 * Bounds are inclusive and compared as (hour, minute) pairs. The defaults of -1 and 25 fall
	 * outside 0–23, so every time passes until the setters are called.
	 */
	private int minHour = -1;
	private int minMinute = -1;

	private int maxHour = 25;
	private int maxMinute = 25;

	private int currentHour = 0;
	private int currentMinute = 0;

	private Calendar calendar = Calendar.getInstance();
	private DateFormat dateFormat;

	@SuppressWarnings("deprecation")
	public RangeTimePickerDialog(Context context, OnTimeSetListener callBack,
			int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
		this.currentHour = hourOfDay;
		this.currentMinute = minute;

		dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

		// hook into the dialog's private picker to receive time changes
		try {
			Field mTimePickerField = this.getClass().getSuperclass()
					.getDeclaredField("mTimePicker");
			mTimePickerField.setAccessible(true);
			TimePicker mTimePicker = (TimePicker) mTimePickerField
					.get(this);
			mTimePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
			mTimePicker.setOnTimeChangedListener(this);

		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}

	}

	public void setMin(int hour, int minute) {
		minHour = hour;
		minMinute = minute;
	}

	public void setMax(int hour, int minute) {
		maxHour = hour;
		maxMinute = minute;
	}

	@Override
	public void onTimeChanged(TimePicker timePicker, int hourOfDay,
			int minute) {

		boolean validTime = true;
		// With a minimum of 9:30, 9:29 fails here while 9:30 and 10:00 pass. The maximum check
		// below mirrors this.
		if (hourOfDay < minHour
				|| (hourOfDay == minHour && minute < minMinute))
			validTime = false;

		if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > maxMinute))
			validTime = false;

		if (validTime) {
			currentHour = hourOfDay;
			currentMinute = minute;
		}

		// After a rejected change this moves the picker back to the previous accepted time.
		updateTime(currentHour, currentMinute);
		updateDialogTitle(timePicker, currentHour, currentMinute);
	}

	private void updateDialogTitle(TimePicker timePicker, int hourOfDay,
			int minute) {
		// Only the hour and minute are set, and the date part is ignored because a time-only
		// format is used.
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		String title = dateFormat.format(calendar.getTime());
		setTitle(title);
	}

}
