package com.belvitra.Bean;

import java.io.Serializable;

/**
 * Daily digest article. All fields are text and null until set: description is HTML, image is a
 * file name or "null", created_at is "yyyy-MM-dd HH:mm:ss".
 */
public class dailydigest implements Serializable {
    private String id;
    private String title;
    private String description;
    private String image;
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
