package com.example.utils;

import android.os.SystemClock;

public class Sudu {
    // An answer tap that comes sooner than this after the last accepted one is dropped, so one
    // question is not answered twice.
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isClickAccepted() {
        long now = SystemClock.uptimeMillis();
        boolean accepted = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        if (accepted) {
            lastClickTime = now;
        }
        return accepted;
    }
}
