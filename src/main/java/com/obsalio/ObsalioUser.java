package com.obsalio;

/**
 * The app's user as the SDK sends it; an app extends it with its own Gson-serialised
 * Optional fields, which are left out of the JSON while absent.
 */
public class ObsalioUser {
}
