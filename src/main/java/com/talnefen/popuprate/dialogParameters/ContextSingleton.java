package com.talnefen.popuprate.dialogParameters;

import android.content.Context;

/**
 * Holds the application context for the prompt's default texts. The first context given is kept;
 * getInstance() returns null until getInstance(Context) has been called.
 */
public class ContextSingleton {
    private static ContextSingleton instance;
    public Context context;

    private ContextSingleton(Context context) {
        this.context = context;
    }

    public static ContextSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new ContextSingleton(context.getApplicationContext());
        }
        return instance;
    }

    public static ContextSingleton getInstance() {
        return instance;
    }
}
