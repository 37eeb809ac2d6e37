/*
 * One wallet entry, with seven string fields set one by one; id and user_id can only be set, and
 * the other five have getters for display.
 */
package com.rallerel.techsafety.models;

/**
 * One wallet entry: a "credit" (with the code it came from) or a "debit".
 */
public class WalletLogModel {

    /**
     * amount and created_at stay strings, so sums or ordering by date need parsing first.
     */
    private String id, amount, code, type, created_at, user_id, description;

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returned exactly as set; the class does not limit it to "credit" or "debit".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
