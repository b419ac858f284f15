/*
 * Describes a scheduled test's syllabus and summary as serializable Strings with plain getters and
 * setters. Even live_on, duration and no_of_questions are text, so callers must parse them and
 * allow for null, which each field holds until its setter runs.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class syllabusdetails implements Serializable {
    /**
     * is_enabled is a String, not a boolean, so any enabled check depends on the exact text the
     * caller compares against.
     */
    String is_enabled;
    String syllabus;
    String test_id;
    String duration;
    String no_of_questions;
    String test_name;
    String live_on;

    public String getDuration() {
        return duration;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getLive_on() {
        return live_on;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setLive_on(String live_on) {
        this.live_on = live_on;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }


}
