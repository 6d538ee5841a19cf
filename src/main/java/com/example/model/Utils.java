package com.example.model;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.example.base.MyApplication;
import com.example.emulator.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class Utils {
    // A row or continue tap that comes sooner than this after the last accepted one is dropped.
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public static boolean isClickAccepted() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * GETs path from the game server (R.string.server_url) off the main thread and parses the JSON
     * answer into type. done gets it on the main thread; failed runs there instead when the server
     * answers with an error status, cannot be read or cannot be reached.
     */
    public static <T> void get(String path, Class<T> type, Consumer<T> done, Runnable failed) {
        String url = MyApplication.context.getString(R.string.server_url) + path;
        new Thread(() -> {
            T answer = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        answer = new Gson().fromJson(reader, type);
                    }
                }
                connection.disconnect();
            } catch (IOException | JsonParseException e) {
                Log.e("Utils", "request failed: " + url, e);
            }
            T result = answer;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    done.accept(result);
                } else {
                    failed.run();
                }
            });
        }).start();
    }
}
