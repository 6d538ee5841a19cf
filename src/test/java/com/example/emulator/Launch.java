/*
 * A Robolectric entry point run as a test. It opens the screen named by the screen system
 * property, defaulting to ChapActivity, and prints what it shows. It waits until some RecyclerView
 * in the window has a row, then walks the view tree depth first and prints each non-empty visible
 * TextView text in tree order.
 */
package com.example.emulator;

import static com.example.emulator.Screens.await;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the host's part of starting a launcher screen. Opens the screen named by -Dscreen
 * (ChapActivity or SuijiActivity), waits for the game server's first answer and prints what the
 * screen shows, one text a line.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("screen", "ChapActivity");
        // The name is resolved inside com.example.emulator and must name an Activity subclass;
        // otherwise forName or asSubclass throws and the run fails.
        Class<? extends Activity> screen = Class.forName("com.example.emulator." + name).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so loads started in both
        // onCreate and onResume take place.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> hasRows(root));
        System.out.println("== " + name);
        print(root);
    }

    /**
     * Searches the whole tree and returns true at the first RecyclerView that has rows. A tree
     * with no RecyclerView never satisfies the wait.
     */
    private static boolean hasRows(View view) {
        if (view instanceof RecyclerView) {
            return Screens.rowCount((RecyclerView) view) > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view) {
        // A view that is not visible skips its whole subtree, because its children are not shown
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
