/*
 * Holds four text values read from the app_config resource array.
 */
package com.quasarix.otoreport.library;

/**
 * The four app values that every request sends as 2020, 2121, 2222 and 1212.
 */
public class AppConfig {
    /**
     * Set by ConfigLoader from array items 0 to 3, in that order.
     */
    public String first;
    public String second;
    public String third;
    public String fourth;

    /** The value that identifies this app build: the first of the four. */
    public String getValue() {
        return first;
    }
}
