/*
 * A flat record of fourteen string fields for one repair request. The values are set one by one
 * and read back for display through getters, except for id, user_id and inventory_no, which only
 * have setters. None of the setters check or convert their values.
 */
package com.rallerel.techsafety.models;

/**
 * One RMA (repair) request as fetch_rma returns it.
 */
public class RmaModel {

    /**
     * id and rma_id are separate fields; rma_id is the one that can be read back.
     */
    private String id, rma_id, user_id, device_no, model_no, description, quantity, courier, status, response, rec_date, inventory_no, image, created_at;

    public void setId(String id) {
        this.id = id;
    }

    public String getRma_id() {
        return rma_id;
    }

    public void setRma_id(String rma_id) {
        this.rma_id = rma_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getModel_no() {
        return model_no;
    }

    public void setModel_no(String model_no) {
        this.model_no = model_no;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Quantity is a string as received, so totals or limits need parsing.
     */
    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Like created_at, this date stays unparsed text, so ordering by it compares strings rather
     * than dates.
     */
    public String getRec_date() {
        return rec_date;
    }

    public void setRec_date(String rec_date) {
        this.rec_date = rec_date;
    }

    public void setInventory_no(String inventory_no) {
        this.inventory_no = inventory_no;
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
