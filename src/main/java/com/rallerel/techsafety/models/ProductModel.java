/*
 * A product record whose seven fields are all strings; only name and image are read back through
 * this class, for showing a product tile.
 */
package com.rallerel.techsafety.models;

/**
 * One product tile; image is a path under the backend address.
 */
public class ProductModel {

    /**
     * Price is kept as the string it was set with, so any arithmetic or comparison needs parsing
     * and its own handling of bad values.
     */
    private String id, name, image, description, price, brand, category;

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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
