/*
 * Application subclass whose onCreate only calls the platform default and adds no startup work of
 * its own.
 */
package com.talnefen.compatibilityofhoroscopes.Project;

import android.app.Application;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
