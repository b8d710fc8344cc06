/*
 * Application subclass whose only job is to hand itself to OwnApplicationLike once the platform's
 * own onCreate has run.
 */
package com.pelbelor.fep.aphone;

import android.app.Application;

/**
 * The app's Application; it hands itself to OwnApplicationLike.
 */
public class OwnApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        OwnApplicationLike.onCreate(this);
    }
}
