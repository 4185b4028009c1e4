package com.dorridex.huseyin.yapayzekaileiddaatahminleri;

import android.app.Application;

import com.obsalio.Obsalio;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Obsalio.init(this);
        OneSignal.startInit(this).init();
    }
}
