/*
 * Holds the server base URL that other app URLs build on.
 */
package com.talveno.mall.common.http.configuration;

public class HttpConfig {
    public static String BASE_URL =  "https://mall.example/";
}
