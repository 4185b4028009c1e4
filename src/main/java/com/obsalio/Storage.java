/*
 * The key-value calls StateManager makes; in SharedPreferencesStorage a missing key gives null
 * from getString and the caller's default elsewhere.
 */
package com.obsalio;

/**
 * Key-value storage that outlives the process.
 */
interface Storage {

    String getString(String key);

    void putString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    void remove(String key);
}
