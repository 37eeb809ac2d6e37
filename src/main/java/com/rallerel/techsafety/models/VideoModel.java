package com.rallerel.techsafety.models;

/**
 * A support video (thumbnail, title and link); the gallery reuses it for its images.
 */
public class VideoModel {

    private String id, image, link, title;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
