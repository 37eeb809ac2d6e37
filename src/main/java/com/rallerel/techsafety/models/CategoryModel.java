package com.rallerel.techsafety.models;

/**
 * One product category; its name is what fetch_filtered_products filters on.
 */
public class CategoryModel {

    private String id, name, image;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
