/*
 * Holds a first and last name, a marks value and a photo string as a serializable bean with plain
 * getters and setters.
 */
package com.belvitra.Bean;

import java.io.Serializable;

public class Leader  implements Serializable {
    String last_name;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMarks_secured() {
        return marks_secured;
    }

    public String getPhoto() {
        return photo;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * Marks are stored as text, so comparing them numerically needs a parse first, which fails on
     * null or non-numeric text.
     */
    public void setMarks_secured(String marks_secured) {
        this.marks_secured = marks_secured;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    String first_name;
    String marks_secured;
    String photo;

}
