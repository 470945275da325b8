/*
 * Holds one helper's map entry as eleven String fields with plain accessors, where the email and
 * username can be set but have no getters. The field names match the keys of the helper objects
 * that show_all_helpers.php returns in AccountTest, such as work_type, skill, latitute and
 * logitute.
 */
package com.elvitra.info;

/**
 * A helper shown on the map.
 */
public class NearBy {
    String address;
    String email;
    String id;
    String image;
    /**
     * Latitude and longitude are Strings under these spellings. Placing a marker means parsing
     * them, and null or non-numeric text is stored unchanged.
     */
    String latitute;
    String logitute;
    String name;
    String skill;
    /**
     * user_type is free text, and this class enforces no fixed set of values.
     */
    String user_type;
    String username;
    String work_type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
