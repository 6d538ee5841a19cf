/*
 * Small working replacement for the ImmersionBar library, which no registry here serves: with()
 * takes the screen, init() makes its status bar transparent, destroy() lets the screen go.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;

public class ImmersionBar {
    private Activity activity;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public void init() {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void destroy() {
        activity = null;
    }
}
