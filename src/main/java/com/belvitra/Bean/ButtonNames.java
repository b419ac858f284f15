/*
 * Holds four string values tied to one authority and course as a serializable bean; each getter
 * returns what its setter last stored, and unset fields read null.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class ButtonNames implements Serializable {
    String authority_name;
    String course_id;
    String authority_id;
    String test_count;

    public String getAuthority_id() {
        return authority_id;
    }

    public String getAuthority_name() {
        return authority_name;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getTest_count() {
        return test_count;
    }

    public void setAuthority_id(String authority_id) {
        this.authority_id = authority_id;
    }

    public void setAuthority_name(String authority_name) {
        this.authority_name = authority_name;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    /**
     * The count is kept as text, so a caller needing a number must parse it, which fails on null
     * or non-numeric text.
     */
    public void setTest_count(String test_count) {
        this.test_count = test_count;
    }
}
