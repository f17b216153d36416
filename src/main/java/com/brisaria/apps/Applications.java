/*
 * Stores the application context statically once the app is created, so code holding no activity
 * can build requests with it.
 */
package com.brisaria.apps;

import android.app.Application;
import android.content.Context;

public class Applications extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
