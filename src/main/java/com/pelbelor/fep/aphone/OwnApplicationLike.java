/*
 * Keeps the Application handed over at start and reads the signed-in user's id from the private
 * preferences file that SharedPrefsHelper writes to.
 */
package com.pelbelor.fep.aphone;

import android.app.Application;
import android.content.Context;

import com.pelbelor.fep.aphone.util.SharedPrefsHelper;

/**
 * The app's process-wide state, kept apart from OwnApplication, the Application class itself:
 * Context has a getUserId() of its own, so the static one cannot live on an Application.
 */
public class OwnApplicationLike {
    /** Sign-in, which is not part of this program, stores the user's id under this key. */
    public static final String KEY_USER_ID = "user_id";

    private static Application application;

    public static void onCreate(Application app) {
        application = app;
    }

    /**
     * @return the signed-in user's id, 0 when nobody signed in
     */
    public static int getUserId() {
        // Needs OwnApplicationLike.onCreate to have run first, since it dereferences application.
        // The file is read on each call, and an absent key gives 0.
        return application.getSharedPreferences(SharedPrefsHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(KEY_USER_ID, 0);
    }
}
