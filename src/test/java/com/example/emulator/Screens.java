package com.example.emulator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the game server stand-in, waiting for its answers, and taps as a user makes them. */
final class Screens {
    private static Process server;
    private static long lastTap;

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (server != null) {
                server.destroy();
            }
        }));
    }

    /** Starts the stand-in with the README's command, unless it runs already, and waits for its port. */
    static void startServer() throws Exception {
        if (server != null && server.isAlive()) {
            return;
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        server = new ProcessBuilder(java, "stubs/server/GameServer.java").redirectErrorStream(true)
                .redirectOutput(new File("target/server.log")).start();
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        fail("the game server stand-in did not start");
    }

    static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** Runs the main thread until the server's answer has made condition true. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("no answer in time");
    }

    /** Each test's clock starts anew, but the click guards remember the taps of the tests before. */
    static void pastEarlierTaps() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastTap + 10_000));
    }

    /** A tap that comes well after the one before, as a person's does. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        lastTap = Math.max(lastTap, SystemClock.uptimeMillis());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rowCount(RecyclerView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildCount();
    }

    static View row(RecyclerView list, int position) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static boolean popupShowing() {
        return popup() != null && popup().isShowing();
    }
}
