/*
 * Holds one helper's profile as eight String fields with plain getters and setters. It is
 * Serializable, so a whole instance can be written to an object stream and read back.
 */
package com.elvitra.info;

import java.io.Serializable;

/**
 * A helper who applied for or was hired on a job.
 */
public class Info_helpers implements Serializable {
    /**
     * Pinned to 1 so the serialized class version stays the same when members change. Since every
     * field is a String, no custom serialization code is needed.
     */
    private static final long serialVersionUID = 1L;
    String address;
    String id;
    String image;
    String job_type;
    String name;
    String skill;
    String user_type;
    String work_type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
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

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }
}
