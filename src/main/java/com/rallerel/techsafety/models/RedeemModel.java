/*
 * One record type serves both the catalogue of points-mall products and a user's redeemed items.
 * All eight fields are strings, including redeem_value, so comparing a cost with a balance needs
 * parsing first.
 */
package com.rallerel.techsafety.models;

/**
 * A points-mall product, or one the user redeemed (then with status and dispatch details).
 */
public class RedeemModel {

    /**
     * id and product_id are separate fields, and only product_id can be read back here.
     */
    private String id, product_id, name, description, image, redeem_value, status, dispatch_details;

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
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

    /**
     * Returned exactly as set, a string such as "250" and not a number.
     */
    public String getRedeem_value() {
        return redeem_value;
    }

    public void setRedeem_value(String redeem_value) {
        this.redeem_value = redeem_value;
    }

    /**
     * Status and dispatch details come back null when they were never set, as for catalogue items.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDispatch_details() {
        return dispatch_details;
    }

    public void setDispatch_details(String dispatch_details) {
        this.dispatch_details = dispatch_details;
    }
}
