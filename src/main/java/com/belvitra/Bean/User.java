/*
 * Holds a user's profile as serializable text fields with getters and setters and no other logic.
 * Every field, including status and blocked, is a String that stays null until set, and no setter
 * checks or trims its input.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class User implements Serializable
{
    /**
     * Package-private like the other fields, so classes in com.belvitra.Bean can read and write it
     * directly without going through the accessors.
     */
    String user_id;
    String first_name;
    String last_name;
    String mobile;
    String email;
    String location_id;
    String  status;
    String  blocked;
    String  photo;

    public String getBlocked() {
        return blocked;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getHallticket() {
        return hallticket;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStatus() {
        return status;
    }

    public String getTraining_institute() {
        return training_institute;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBlocked(String blocked) {
        this.blocked = blocked;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTraining_institute(String training_institute) {
        this.training_institute = training_institute;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * These two fields are declared after the methods that use them. Java allows this because
     * declaration order does not limit access from method bodies, but both still hold null until
     * their setters run.
     */
    String  hallticket;
    String  training_institute;


}
