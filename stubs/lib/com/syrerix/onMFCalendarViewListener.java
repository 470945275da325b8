// Stand-in for MFCalendarView's listener (com.syrerix): told of the shown month's changes and of the day tapped.
package com.syrerix;

public interface onMFCalendarViewListener {

	void onDisplayedMonthChanged(int month, int year, String monthName);

	void onDateChanged(String date);
}
