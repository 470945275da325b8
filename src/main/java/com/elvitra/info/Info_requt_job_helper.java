/*
 * Holds one booking request between a customer and a helper as twenty-one String fields. They
 * cover both parties, the job text, the start and end dates and times, the helper's coordinates
 * and a status. Each field is set and read through a plain accessor with no parsing, defaults or
 * checks, so unset fields stay null. customer_address and helper_email have setters but no getters
 * here.
 */
package com.elvitra.info;

/**
 * A direct booking request between a customer and a helper.
 */
public class Info_requt_job_helper {
    /**
     * The customer fields mix two naming styles, customer_username beside customerImage, and each
     * accessor name follows its field exactly.
     */
    String customer_address;
    String customer_id;
    String customer_username;
    String customerImage;
    String description;
    String end_date;
    String end_time;
    String helper_email;
    String helper_id;
    /**
     * The helper coordinates are Strings under these spellings and must be parsed before any map
     * or distance use.
     */
    String helper_latitute;
    String helper_logitute;
    String helperImage;
    /**
     * hire_timer is stored as given, and nothing in this class interprets it.
     */
    String hire_timer;
    /**
     * id and job_id are separate fields with separate accessors, so setting one leaves the other
     * untouched.
     */
    String id;
    String job_id;
    String job_post_time;
    /**
     * The dates and times are four separate unparsed Strings, so nothing here checks that the end
     * comes after the start.
     */
    String start_date;
    String start_time;
    /**
     * The status is held as text rather than a number, so callers compare it as a String.
     */
    String status;
    String title;
    /**
     * work_Location keeps its capital L in both the field name and the accessor names.
     */
    String work_Location;

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_username() {
        return customer_username;
    }

    public void setCustomer_username(String customer_username) {
        this.customer_username = customer_username;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHelper_email(String helper_email) {
        this.helper_email = helper_email;
    }

    public String getHelper_id() {
        return helper_id;
    }

    public void setHelper_id(String helper_id) {
        this.helper_id = helper_id;
    }

    public String getHelper_latitute() {
        return helper_latitute;
    }

    public void setHelper_latitute(String helper_latitute) {
        this.helper_latitute = helper_latitute;
    }

    public String getHelper_logitute() {
        return helper_logitute;
    }

    public void setHelper_logitute(String helper_logitute) {
        this.helper_logitute = helper_logitute;
    }

    public String getHelperImage() {
        return helperImage;
    }

    public void setHelperImage(String helperImage) {
        this.helperImage = helperImage;
    }

    public String getHire_timer() {
        return hire_timer;
    }

    public void setHire_timer(String hire_timer) {
        this.hire_timer = hire_timer;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_post_time() {
        return job_post_time;
    }

    public void setJob_post_time(String job_post_time) {
        this.job_post_time = job_post_time;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWork_Location() {
        return work_Location;
    }

    public void setWork_Location(String work_Location) {
        this.work_Location = work_Location;
    }
}
