/*
 * Bound to InAppMessageManager; shows or cancels an in-app message and reports whether one is up.
 */
package com.obsalio;

import android.support.annotation.NonNull;

interface InAppMessageProvider {

    void show(@NonNull InAppMessage inAppMessage);

    void cancel();

    boolean isShowing();
}
