/*
 * Carries one test record with lock and attempt details as a serializable bean mixing String and
 * int fields. Each setter stores its argument unchanged and each getter returns it, so ints
 * default to 0 and Strings to null until set. The three fields declared at the bottom behave
 * exactly like those at the top.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class Posts implements Serializable {
    String test_app_code;
    String is_manual;
    /**
     * Named no_questions here but no_of_questions in DailyQuiz and NotificationTestsDetails, so
     * code that maps between these beans must use the right accessor.
     */
    String no_questions;
    String live_on;
    String test_name;
    String lock_status;
    /**
     * As a primitive int, attempts can't be null; an unset value looks the same as a real zero.
     */
    int attempts;
    /**
     * Kept as text while attempts is an int, so comparing the two needs a parse of this field
     * first, which fails on null or non-numeric text.
     */
    String highest_marks_secured;
    String image;
    int ad_reward_status;

    public int getAd_reward_status() {
        return ad_reward_status;
    }

    public int getAttempts() {
        return attempts;
    }

    public String getDuration() {
        return duration;
    }

    public String getHighest_marks_secured() {
        return highest_marks_secured;
    }

    public String getImage() {
        return image;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getIs_manual() {
        return is_manual;
    }

    public String getLive_on() {
        return live_on;
    }

    public String getLock_status() {
        return lock_status;
    }

    public String getNo_questions() {
        return no_questions;
    }

    public String getTest_app_code() {
        return test_app_code;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setAd_reward_status(int ad_reward_status) {
        this.ad_reward_status = ad_reward_status;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHighest_marks_secured(String highest_marks_secured) {
        this.highest_marks_secured = highest_marks_secured;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setIs_manual(String is_manual) {
        this.is_manual = is_manual;
    }

    public void setLive_on(String live_on) {
        this.live_on = live_on;
    }

    public void setLock_status(String lock_status) {
        this.lock_status = lock_status;
    }

    public void setNo_questions(String no_questions) {
        this.no_questions = no_questions;
    }

    public void setTest_app_code(String test_app_code) {
        this.test_app_code = test_app_code;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    String duration;
    String is_enabled;
    String test_id;
}
