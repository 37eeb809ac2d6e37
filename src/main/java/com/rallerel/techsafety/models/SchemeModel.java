/*
 * A scheme record with five string fields, set one by one and read back for display; id has a
 * setter but no getter.
 */
package com.rallerel.techsafety.models;

/**
 * A scheme, as listed for redeeming and in the scheme log.
 */
public class SchemeModel {

    /**
     * scheme_id and id are kept apart, and only scheme_id can be read back.
     */
    private String id, scheme_id, name, description, image;

    public void setId(String id) {
        this.id = id;
    }

    public String getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(String scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
