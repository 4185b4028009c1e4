/*
 * Implements Storage on the app's private SharedPreferences file "obsalio", which Android keeps
 * across restarts. Each put or remove commits one edit with apply(), which changes the in-memory
 * values at once and writes to disk in the background, so a read right after a put already sees
 * the new value. getString gives null for a missing key; the other getters give the caller's
 * default.
 */
package com.obsalio;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SharedPreferencesStorage implements Storage {

    private final SharedPreferences preferences;

    @Inject
    SharedPreferencesStorage(Context context) {
        this.preferences = context.getSharedPreferences("obsalio", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
