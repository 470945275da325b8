/*
 * Holds one person's record for a timed job as eleven String fields, set and read through plain
 * accessors with no conversion or checks. The email and username have setters but no getters, so
 * outside the package they can be written but not read back.
 */
package com.elvitra.info;

/**
 * A helper or customer on a job that is being timed.
 */
public class Info_fetch_helper {
    String email;
    String id;
    String image;
    String job_id;
    String job_title;
    /**
     * The coordinates are Strings under these spellings. Any map or distance use has to parse them
     * first, and a null or non-numeric value passes through unchanged.
     */
    String latitute;
    String logitute;
    String name;
    /**
     * The start time is kept unparsed, in whatever format the setter was given.
     */
    String start_time;
    String username;
    String work_type;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_title() {
        return job_title;
    }

    public void setJob_title(String job_title) {
        this.job_title = job_title;
    }

    public String getLatitute() {
        return latitute;
    }

    public void setLatitute(String latitute) {
        this.latitute = latitute;
    }

    public String getLogitute() {
        return logitute;
    }

    public void setLogitute(String logitute) {
        this.logitute = logitute;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }
}
