/*
 * Holds one helper's schedule data as plain strings and string lists, with no parsing or checks.
 * The lists are stored as given, so changes made through a returned list are seen here too.
 */
package com.elvitra.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A helper's busy or chosen dates and times, with the time lists of one day.
 */
public class Fetch_helper_busy implements Serializable {
    /**
     * Being Serializable with a fixed version id lets an instance travel in an Intent extra or
     * Bundle and be read back by the same class.
     */
    private static final long serialVersionUID = 1L;
    ArrayList<String> arrayList;
    String end_time;
    String endDate;
    ArrayList<String> freeArray;
    String start_time;
    String startDate;
    /**
     * Dates, times and slot are kept as text, in whatever format the caller supplies.
     */
    String timeSlot;

    public ArrayList<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public ArrayList<String> getFreeArray() {
        return freeArray;
    }

    public void setFreeArray(ArrayList<String> freeArray) {
        this.freeArray = freeArray;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
