/*
 * Holds one exam's descriptive record, including its course id and name, as a serializable bean.
 * Each getter hands back the same String its setter stored, and any field never set reads null, so
 * callers showing pattern, syllabus or faq text should handle that case.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class Examdetails implements Serializable {
    String exam_name;
    /**
     * Course id and course name are stored independently, and no setter keeps them consistent with
     * each other.
     */
    String course_id;
    /**
     * Timestamps are kept as raw strings, with no parsing or format check here.
     */
    String updated_at;
    String exam_id;
    String created_at;
    String pattern;
    String syllabus;
    String faq;
    String course_name;

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExam_id() {
        return exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public String getFaq() {
        return faq;
    }

    public String getPattern() {
        return pattern;
    }

    public String getSyllabus() {
        return syllabus;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
