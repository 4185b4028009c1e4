// Stand-in for the Answers analytics library (com.crashlytics.android.answers), which no package
// registry serves: the members the app calls. Events are written to the log instead of being sent.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static Answers instance;

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "login " + event);
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom " + event);
    }
}
