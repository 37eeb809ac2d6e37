package com.rallerel.techsafety.models;

/**
 * A brochure: a title and the link it opens.
 */
public class BrochureModel {

    private String id, link, title;

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
