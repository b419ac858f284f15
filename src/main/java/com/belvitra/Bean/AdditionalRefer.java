/*
 * Holds one additional resource, filled setter by setter from a server answer. Only url, title,
 * source, author and description can be read back. The id, course_id, category and the two
 * timestamps sit in private fields with no getter, so they travel only through Java serialization.
 */
package com.belvitra.Bean;

import java.io.Serializable;

/**
 * Additional resource (a link with its title, source and author), filled by ReferenceTab from the
 * server's answer. Only the url and the texts of its row are read back.
 */
public class AdditionalRefer implements Serializable {
    /**
     * The one numeric field. Every other value is stored as the text it was given, null included.
     */
    private int id;
    private String course_id;
    private String category;
    private String url;
    private String title;
    private String source;
    private String author;
    private String description;
    private String created_at;
    private String updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Null until setUrl is called.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Timestamps are stored as given, with no parsing.
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
