package com.example.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A dialog that closes itself a short while after it shows.
 */
public class AutoDismissDialog extends Dialog {
    private static final long SHOW_TIME = 2000;

    public AutoDismissDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, SHOW_TIME);
    }
}
