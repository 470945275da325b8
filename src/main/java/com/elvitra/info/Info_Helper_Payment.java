/*
 * Holds one payment record as ten plain String fields. Each field is read and written through a
 * getter and setter with no checks, conversion or defaults, so every field is null until it is
 * set. The fields are package-private, so other classes in com.elvitra.info can also reach them
 * directly.
 */
package com.elvitra.info;

/**
 * A payment for a job.
 */
public class Info_Helper_Payment {
    String address;
    /**
     * The amount stays as text. Nothing here parses it, so any sum or currency formatting has to
     * convert it first, and a non-numeric value is stored exactly as given.
     */
    String amount;
    String helper_id;
    String image;
    String job_title;
    String name;
    String skill;
    String time_duration;
    /**
     * The transaction date is also an unparsed String, in whatever format the setter received.
     */
    String trans_date;
    String work_type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHelper_id() {
        return helper_id;
    }

    public void setHelper_id(String helper_id) {
        this.helper_id = helper_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getTime_duration() {
        return time_duration;
    }

    public void setTime_duration(String time_duration) {
        this.time_duration = time_duration;
    }

    public String getTrans_date() {
        return trans_date;
    }

    public void setTrans_date(String trans_date) {
        this.trans_date = trans_date;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }
}
