/*
 * Implemented by ActionManager to carry out a push action within a given context.
 */
package com.obsalio;

import android.content.Context;

interface ActionPerformer {

    void performAction(Context context, ObsalioPushAction action);
}
