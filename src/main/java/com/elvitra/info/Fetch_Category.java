/*
 * Holds a work type and its count as plain strings, set and read through getters and setters with
 * no parsing or checks.
 */
package com.elvitra.info;

/**
 * A work type with its number of helpers.
 */
public class Fetch_Category {
    String count;
    String counts;
    String work_type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }
}
