package com.belvitra.Bean;

import java.io.Serializable;

/**
 * Subject of the question bank. All fields are text and null until set; sub_image is the image
 * file name ("null" or "" when there is none).
 */
public class Subjects implements Serializable {
    private String subject_id;
    private String subject_name;
    private String sub_image;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSub_image() {
        return sub_image;
    }

    public void setSub_image(String sub_image) {
        this.sub_image = sub_image;
    }
}
