package com.obsalio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

final class ObsalioUtils {

    private ObsalioUtils() {
    }

    static String getApplicationTitle(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The app's drawable of that name, else the app's icon.
     */
    static int getSmallIconId(Context context, String smallIconName) {
        return getDrawableIdOrAppIcon(context, smallIconName);
    }

    static int getActionIconId(Context context, String actionIconName) {
        return getDrawableIdOrAppIcon(context, actionIconName);
    }

    /**
     * The app's raw resource of that name, else null.
     */
    static Uri getSoundUri(Context context, String sound) {
        int id = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
        return id == 0 ? null : Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
    }

    static boolean doesHaveVibratePermission(Context context) {
        return context.getPackageManager().checkPermission(Manifest.permission.VIBRATE, context.getPackageName())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static int getDrawableIdOrAppIcon(Context context, String name) {
        int id = TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getApplicationInfo().icon;
    }
}
