// Stand-in for MFCalendarView's Util (com.syrerix): the locale the calendar names its months in.
package com.syrerix;

import java.util.Locale;

public final class Util {

	private Util() {
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}
}
