/*
 * Describes one course as serializable text fields, and bases equality and hashing on course_id
 * alone, so lists and hash collections match courses by id.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class course implements Serializable {
    String course_id;
    String course_name;
    String course_image;
    String is_enable_question_bank;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_image() {
        return course_image;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getIs_enable_question_bank() {
        return is_enable_question_bank;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setIs_enable_question_bank(String is_enable_question_bank) {
        this.is_enable_question_bank = is_enable_question_bank;
    }

    // Equal by course_id, so SettingsActivity finds the server's course in its list with indexOf.
    @Override
    public boolean equals(Object o) {
        // Name, image and flag are ignored, so two courses with id "3" but different names are
        // equal; two courses with null ids are also equal.
        return o instanceof course && java.util.Objects.equals(course_id, ((course) o).course_id);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, and a null id hashes to 0; changing course_id after adding
        // the object to a hash collection leaves it under its old hash.
        return java.util.Objects.hashCode(course_id);
    }
}
