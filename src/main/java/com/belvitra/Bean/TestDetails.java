/*
 * Carries a test's full description, its questions and a consumed-time figure as a bare
 * serializable holder. Almost every field is a String, including counts and yes/no style values
 * such as is_negative and no_of_questions, so readers must parse or compare the text themselves
 * and handle null, which is the value before any setter runs. Only test_time (int) and
 * timeconsumed (long) are numeric, and both default to 0. No accessor checks or converts anything,
 * and with no declared serialVersionUID any field change alters the derived version and breaks
 * reading older serialized copies.
 */
package com.belvitra.Bean;

import java.io.Serializable;
import java.util.List;

public class TestDetails implements Serializable {
     String test_id;
     String test_name;
     /**
      * duration is text while test_time is an int; each is set separately and nothing keeps the
      * two consistent.
      */
     String duration;
     int test_time;
     String test_type;
     String is_negative;
     String neg_mark_wrong_ans;
     String neg_mark_unanswered;
     String is_repetitive;
     String instructions;
     String is_mock;
     String no_of_questions;
     String numof_options;
     String course_id;
     String authority_id;
     /**
      * Defaults to 0 until setTimeconsumed runs, so a 0 here cannot be told apart from never
      * having been set.
      */
     long timeconsumed;
    /**
     * The setter and getter pass the same reference in and out, so changes made through either
     * side are shared; null until set.
     */
    List<question> questiondetails;

    public String getAuthority_id() {
        return authority_id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getIs_mock() {
        return is_mock;
    }

    public String getIs_negative() {
        return is_negative;
    }

    public String getIs_repetitive() {
        return is_repetitive;
    }

    public String getNeg_mark_unanswered() {
        return neg_mark_unanswered;
    }

    public String getNeg_mark_wrong_ans() {
        return neg_mark_wrong_ans;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public String getNumof_options() {
        return numof_options;
    }

    public List<question> getQuestiondetails() {
        return questiondetails;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public int getTest_time() {
        return test_time;
    }

    public String getTest_type() {
        return test_type;
    }

    public long getTimeconsumed() {
        return timeconsumed;
    }


    public void setAuthority_id(String authority_id) {
        this.authority_id = authority_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setIs_mock(String is_mock) {
        this.is_mock = is_mock;
    }

    public void setIs_negative(String is_negative) {
        this.is_negative = is_negative;
    }

    public void setIs_repetitive(String is_repetitive) {
        this.is_repetitive = is_repetitive;
    }

    public void setNeg_mark_unanswered(String neg_mark_unanswered) {
        this.neg_mark_unanswered = neg_mark_unanswered;
    }

    public void setNeg_mark_wrong_ans(String neg_mark_wrong_ans) {
        this.neg_mark_wrong_ans = neg_mark_wrong_ans;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public void setNumof_options(String numof_options) {
        this.numof_options = numof_options;
    }

    public void setQuestiondetails(List<question> questiondetails) {
        this.questiondetails = questiondetails;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public void setTest_time(int test_time) {
        this.test_time = test_time;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public void setTimeconsumed(long timeconsumed) {
        this.timeconsumed = timeconsumed;
    }


}
