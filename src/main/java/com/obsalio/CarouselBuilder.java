/*
 * Package-private contract for building from a Bundle, optionally together with a
 * NotificationCompat.Builder.
 */
package com.obsalio;

import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

interface CarouselBuilder {

    void build(Bundle data, NotificationCompat.Builder compatBuilder);

    void build(Bundle data);
}
