/*
 * Holds one test's settings and its question list as a serializable value object, with no
 * behaviour beyond field access. Every getter returns the field as stored and every setter
 * overwrites it without checks, so the times can be any int, the strings and the list can be null,
 * and all four flags start false. No serialVersionUID is declared, so Java derives one from the
 * class shape, and adding, removing or renaming fields stops older serialized instances from
 * reading back.
 */
package com.belvitra.Bean;

import java.io.Serializable;
import java.util.List;

public class Test implements Serializable {
    String     Duration;
    String     test_id;
    int        test_question_time;
    int        test_time;
    boolean     Is_negative_enabled;
    boolean     is_repaetative_enabled;
    boolean negative_marks_for_unanswered_question;
    boolean negative_marks_for_wrong_anwser;
    String  test_name;
    /**
     * The setter stores this reference and the getter hands the same one back, so edits made
     * through either are seen by everyone holding the list; it is null until set.
     */
    List<question> questiondetails;

    public String getDuration() {
        return Duration;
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

    public int getTest_question_time() {
        return test_question_time;
    }

    public int getTest_time() {
        return test_time;
    }

    public boolean isNegative_marks_for_unanswered_question() {
        return negative_marks_for_unanswered_question;
    }

    public boolean isNegative_marks_for_wrong_anwser() {
        return negative_marks_for_wrong_anwser;
    }

    public boolean is_negative_enabled() {
        return Is_negative_enabled;
    }

    public boolean is_repaetative_enabled() {
        return is_repaetative_enabled;
    }

    public void setDuration(String duration) {
        // No this is needed here because the field is Duration and the parameter is duration,
        // which Java treats as different names.
        Duration = duration;
    }

    public void setIs_negative_enabled(boolean is_negative_enabled) {
        Is_negative_enabled = is_negative_enabled;
    }

    public void setIs_repaetative_enabled(boolean is_repaetative_enabled) {
        // Here field and parameter share a name, so without this the parameter would just be
        // assigned to itself.
        this.is_repaetative_enabled = is_repaetative_enabled;
    }

    public void setNegative_marks_for_unanswered_question(boolean negative_marks_for_unanswered_question) {
        this.negative_marks_for_unanswered_question = negative_marks_for_unanswered_question;
    }

    public void setNegative_marks_for_wrong_anwser(boolean negative_marks_for_wrong_anwser) {
        this.negative_marks_for_wrong_anwser = negative_marks_for_wrong_anwser;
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

    public void setTest_question_time(int test_question_time) {
        this.test_question_time = test_question_time;
    }

    public void setTest_time(int test_time) {
        this.test_time = test_time;
    }

}
