/*
 * Carries one job's data as a serializable bean: plain string fields for the job's text, dates,
 * times and counts, plus two lists of Info_helpers, each reached through a matching getter and
 * setter. The accessors only store and return what they are given, with no parsing, checks or
 * copying, so every value stays null until something sets it, and numbers and dates are whatever
 * text the setter received.
 */
package com.elvitra.info;

import java.io.Serializable;
import java.util.ArrayList;

public class Info_allJobs implements Serializable {
    /**
     * Fixed at 1L, so adding or removing fields keeps older serialized forms readable, with new
     * fields coming back as null; changing this value instead makes reading them throw
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    String image;
    /**
     * Both lists are serialized with the job, so Info_helpers must be Serializable whenever either
     * list holds elements. The fields are package-private, so other classes in com.elvitra.info can
     * read and write them without going through the accessors.
     */
    ArrayList<Info_helpers> helpers, hired;
    String id;
    String title;
    String description;
    String category;
    /**
     * requiredHelper, count and job_count_helper are text, not int, so a caller comparing them,
     * say "10" against "9", must parse first or string order puts "10" before "9".
     */
    String requiredHelper;
    String customer_id;
    String job_type;
    String name;
    String status;
    /**
     * Dates and times are held as separate raw strings with no format checked, so ordering start
     * against end is left to whoever parses them.
     */
    String start_date, end_date, start_time, end_time, count, job_count_helper, job_status;
    String username;
    String publish_date;
    String work_Location;


    public String getWork_Location() {
        return work_Location;
    }

    public void setWork_Location(String work_Location) {
        this.work_Location = work_Location;
    }

    public String getJob_status() {
        return job_status;
    }

    public void setJob_status(String job_status) {
        this.job_status = job_status;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    /**
     * Returns the same list object held in the field, not a copy, so a caller that adds to it
     * changes this job's hired list as well.
     */
    public ArrayList<Info_helpers> getHired() {
        return hired;
    }

    public void setHired(ArrayList<Info_helpers> hired) {
        this.hired = hired;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getCategory() {
        return category;
    }

    public String getCount() {
        return count;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public ArrayList<Info_helpers> getHelpers() {
        return helpers;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getJob_count_helper() {
        return job_count_helper;
    }

    public String getName() {
        return name;
    }

    public String getRequiredHelper() {
        return requiredHelper;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Stores the caller's list reference as given; later edits to that list show up here, and
     * passing null makes getHelpers return null.
     */
    public void setHelpers(ArrayList<Info_helpers> helpers) {
        this.helpers = helpers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJob_count_helper(String job_count_helper) {
        this.job_count_helper = job_count_helper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequiredHelper(String requiredHelper) {
        this.requiredHelper = requiredHelper;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
