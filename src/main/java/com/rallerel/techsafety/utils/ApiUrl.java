package com.rallerel.techsafety.utils;

/**
 * Each constant builds on the previous one, so changing base_url moves both endpoints. base_url is
 * read from the system property "base_url" when it is set (the backend stand-in's address here).
 */
public class ApiUrl {

    public static final String base_url = System.getProperty("base_url", "https://service.example/");
    public static final String img = base_url + "mobileapi/";
    public static final String mobileapi = img+"services.php";
}
