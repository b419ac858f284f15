/*
 * Carries a popup's enable flag, message text and course id as serializable Strings, each null
 * until its setter runs; the flag is text, so callers compare strings rather than test a boolean.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class homepopup implements Serializable {
    String popup_is_enable;
    String popup_message;
    String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public String getPopup_is_enable() {
        return popup_is_enable;
    }

    public String getPopup_message() {
        return popup_message;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setPopup_is_enable(String popup_is_enable) {
        this.popup_is_enable = popup_is_enable;
    }

    public void setPopup_message(String popup_message) {
        this.popup_message = popup_message;
    }
}
