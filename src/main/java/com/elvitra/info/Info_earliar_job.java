/*
 * Holds one earlier job as six String fields set through setters with no validation, all null
 * until set. Only the description and title have getters here, so the other fields can be read
 * only from inside the package.
 */
package com.elvitra.info;

/**
 * A job the customer posted before.
 */
public class Info_earliar_job {
    String category;
    String description;
    /**
     * The start and end dates are raw Strings, so nothing here orders or checks them.
     */
    String end_date;
    String job_id;
    String start_date;
    String title;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
