/*
 * A plain holder of a notification's date, description and title, each kept as a string with its
 * own getter and setter and no checks.
 */
package com.rallerel.techsafety.models;

/**
 * One notification.
 */
public class NotiModel {

    /**
     * The date stays a string as set, so sorting or formatting needs parsing first.
     */
    private String date, description, title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
