/*
 * Carries one test or quiz record with its course, subject, timing and several status values as a
 * serializable bean. Every field is a String, including values that read like counts or flags, and
 * each getter simply returns what its setter stored. No accessor converts, validates or defaults
 * anything, so unset fields read null and any interpretation of the values is left to the caller.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class NotificationTestsDetails  implements Serializable {
    String course_id;
    String subject_name;
    /**
     * The flag-like fields such as is_question_bank and is_revision hold whatever strings they are
     * given; no method here checks their values.
     */
    String is_question_bank;
    /**
     * DailyQuiz and Posts keep ad_reward_status as an int, but this class keeps it as a String, so
     * the same value is compared as text here and as a number there.
     */
    String ad_reward_status;
    String test_name;
    String is_manual;
    String payment_status;
    String duration;
    /**
     * Stored as text, so using it as a count needs Integer.parseInt or similar, which throws
     * NumberFormatException on null or non-numeric input.
     */
    String no_of_questions;
    String revisiontests_enable_app;
    String subject_id;
    String is_revision;
    /**
     * live_on and dlive_on are separate fields, and nothing here ties one to the other.
     */
    String live_on;
    /**
     * The class holds both quiz_id and test_id, and also quiz_name alongside test_name; the
     * accessors never copy one into the other, so each member of a pair must be set separately.
     */
    String quiz_id;
    String mark_correct_answer;
    String dlive_on;

    public String getAd_reward_status() {
        return ad_reward_status;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getDlive_on() {
        return dlive_on;
    }

    public String getDuration() {
        return duration;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getIs_manual() {
        return is_manual;
    }

    public String getIs_question_bank() {
        return is_question_bank;
    }

    public String getIs_revision() {
        return is_revision;
    }

    public String getLive_on() {
        return live_on;
    }

    public String getMark_correct_answer() {
        return mark_correct_answer;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public String getRevisiontests_enable_app() {
        return revisiontests_enable_app;
    }

    public String getSingle_test_enable() {
        return single_test_enable;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }



    /**
     * Declared between the accessors, as are quiz_name, single_test_enable and test_id further
     * down; where a field is declared has no effect on behaviour.
     */
    String is_enabled;

    public void setAd_reward_status(String ad_reward_status) {
        this.ad_reward_status = ad_reward_status;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setDlive_on(String dlive_on) {
        this.dlive_on = dlive_on;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setIs_manual(String is_manual) {
        this.is_manual = is_manual;
    }

    public void setIs_question_bank(String is_question_bank) {
        this.is_question_bank = is_question_bank;
    }

    public void setIs_revision(String is_revision) {
        this.is_revision = is_revision;
    }

    public void setLive_on(String live_on) {
        this.live_on = live_on;
    }

    public void setMark_correct_answer(String mark_correct_answer) {
        this.mark_correct_answer = mark_correct_answer;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public void setRevisiontests_enable_app(String revisiontests_enable_app) {
        this.revisiontests_enable_app = revisiontests_enable_app;
    }

    public void setSingle_test_enable(String single_test_enable) {
        this.single_test_enable = single_test_enable;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    String quiz_name;
    String single_test_enable;
    String test_id;


}
