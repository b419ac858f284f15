/*
 * Stores one user's settings for a course as serializable Strings, covering the numeric defaults
 * and the flag-like fields alike, with getters and setters that pass values through unchanged.
 * Each field is null until set, and callers must parse numbers and compare flag text themselves.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class usersettings implements Serializable {
    String course_id;
    /**
     * The spellings default_duartion and repititive are part of the class's shape, because Java
     * serialization records field names; renaming either field means older serialized instances
     * would no longer fill it.
     */
    String default_duartion;
    String default_no_of_questions;
    String repititive;
    String sound_enabled;
    String time_based;
    String time_per_questions;
    String user_id;

    public String getCourse_id() {
        return course_id;
    }

    public String getDefault_duartion() {
        return default_duartion;
    }

    public String getDefault_no_of_questions() {
        return default_no_of_questions;
    }

    public String getRepititive() {
        return repititive;
    }

    public String getSound_enabled() {
        return sound_enabled;
    }

    public String getTime_based() {
        return time_based;
    }

    public String getTime_per_questions() {
        return time_per_questions;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDefault_duartion(String default_duartion) {
        this.default_duartion = default_duartion;
    }

    public void setDefault_no_of_questions(String default_no_of_questions) {
        this.default_no_of_questions = default_no_of_questions;
    }

    public void setRepititive(String repititive) {
        this.repititive = repititive;
    }

    public void setSound_enabled(String sound_enabled) {
        this.sound_enabled = sound_enabled;
    }

    public void setTime_based(String time_based) {
        this.time_based = time_based;
    }

    public void setTime_per_questions(String time_per_questions) {
        this.time_per_questions = time_per_questions;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
