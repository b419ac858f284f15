/*
 * Carries one quiz record as a serializable bean of mostly String fields plus one int, written
 * through setters and read back unchanged through getters. The fields have no access modifier, so
 * classes in the same package can also read or write them directly, bypassing the accessors.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class DailyQuiz implements Serializable {
    String is_manual;
    String duration;
    /**
     * Stored as text, so using it as a count needs a parse that throws on null or non-numeric
     * values.
     */
    String no_of_questions;
    String icon;
    String quiz_name;
    /**
     * The only numeric field here; as a primitive int it reads 0, not null, until set.
     */
    int ad_reward_status;
    String image;
    String subject_id;
    String quiz_id;

    /**
     * Declared above its field, which Java permits; updated_at and created_at behave like the
     * other fields.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    String updated_at;
    String created_at;

    public int getAd_reward_status() {
        return ad_reward_status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getIs_manual() {
        return is_manual;
    }

    public String getNo_of_questions() {
        return no_of_questions;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setAd_reward_status(int ad_reward_status) {
        this.ad_reward_status = ad_reward_status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_manual(String is_manual) {
        this.is_manual = is_manual;
    }

    public void setNo_of_questions(String no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
