package com.rallerel.techsafety.utils;

/**
 * Each constant builds on the previous one, so changing base_url moves both endpoints.
 */
public class ApiUrl {

    public static final String base_url = "https://service.example/";
    public static final String img = base_url + "mobileapi/";
    public static final String mobileapi = img+"services.php";
}
