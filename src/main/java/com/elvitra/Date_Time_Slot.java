/*
 * Serializable holder for a slot, a date string and time slots; setTimeSlots also returns the
 * value it has just stored.
 */
package com.elvitra;

import java.io.Serializable;

public class Date_Time_Slot implements Serializable {
	public String slot, dateString, timeSlots;

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public String getDateString() {

		return dateString;
	}

	public void setDateString(String dateString) {

		this.dateString = dateString;
	}

	public String getTimeSlots() {

		return timeSlots;
	}

	public String setTimeSlots(String timeSlots) {
		this.timeSlots = timeSlots;
		return timeSlots;
	}
}
