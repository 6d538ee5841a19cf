package com.example.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. context is what Sputils opens its preferences file with; each screen
 * sets it to the application context again when it starts.
 */
public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
