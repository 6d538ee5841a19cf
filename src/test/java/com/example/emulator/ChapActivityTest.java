/*
 * Robolectric tests of the chapter list screen against the test server started through Screens.
 * Before each test the server is started, Sputils storage is cleared and Screens.pastEarlierTaps
 * runs; only then is the screen opened. The server's data gives six chapters with the first two
 * open. The tests cover the row labels and the back button, the popups for a locked or not yet
 * reachable chapter, the selection highlight and the start of RecyActivity, and the recap popup's
 * typing effect before a later chapter.
 */
package com.example.emulator;

import static com.example.emulator.Screens.await;
import static com.example.emulator.Screens.popup;
import static com.example.emulator.Screens.popupShowing;
import static com.example.emulator.Screens.row;
import static com.example.emulator.Screens.rowCount;
import static com.example.emulator.Screens.tap;
import static com.example.emulator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Sputils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChapActivityTest {
    private ChapActivity activity;
    private RecyclerView list;
    private ActivityController<ChapActivity> controller;

    @Before
    public void start() throws Exception {
        Screens.startServer();
        // With storage cleared no chapter counts as passed, so only the first chapter is reachable
        // until a test calls setcounts.
        Sputils.getInstance().clear();
        Screens.pastEarlierTaps();
    }

    /** Opens the screen, waiting for the answer to the load of onCreate, then to that of onResume. */
    private void launch() throws InterruptedException {
        controller = Robolectric.buildActivity(ChapActivity.class).create();
        activity = controller.get();
        list = activity.findViewById(R.id.mChap_recy);
        // The screen loads once from onCreate; the row count reaching 6 shows that this first
        // answer has been bound.
        await(() -> rowCount(list) == 6);
        // The first row view is kept so the wait below ends only when the onResume reload has
        // rebound the list with new row views.
        View first = row(list, 0);
        controller.start().postCreate(null).resume().visible();
        await(() -> row(list, 0) != first);
    }

    @Test
    public void listShowsSixChaptersAndMarksThoseNotOpen() throws Exception {
        launch();
        assertEquals("第一章", text(row(list, 0), R.id.mItem_chap));
        assertEquals("第二章", text(row(list, 1), R.id.mItem_chap));
        assertEquals("第三章（未开放）", text(row(list, 2), R.id.mItem_chap));
        assertEquals("第六章（未开放）", text(row(list, 5), R.id.mItem_chap));

        tap(activity.findViewById(R.id.mChap_back));
        // The back button finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAChapterChecksItIsOpenAndReachable() throws Exception {
        launch();
        // Row 2 is past the open chapters, so the not-open popup shows.
        tap(row(list, 2));
        assertEquals("暂未开放,敬请期待", text(popup().getContentView(), R.id.mTan_two_title));
        tap(popup().getContentView().findViewById(R.id.mTan_two_wai));
        assertFalse(popupShowing());

        // Row 1 is open but not reachable while no chapter has been passed.
        tap(row(list, 1));
        assertEquals("请先通过上一章节", text(popup().getContentView(), R.id.mTan_two_title));
        tap(popup().getContentView().findViewById(R.id.mTan_two_wai));

        // Choosing row 0 relabels the button and highlights the row. Tapping next then stores
        // chapter 1 and starts RecyActivity.
        tap(row(list, 0));
        assertEquals("进入游戏", text(activity, R.id.mChap_next));
        assertEquals(activity.getColor(R.color.selected), ((ColorDrawable) row(list, 0).getBackground()).getColor());
        tap(activity.findViewById(R.id.mChap_next));
        assertEquals(RecyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Sputils.getInstance().getzhang());
    }

    @Test
    public void enterAsksForAChoiceThenShowsTheRecapBeforeALaterChapter() throws Exception {
        // One passed chapter makes row 1 reachable, and entering it goes through the recap first.
        Sputils.getInstance().setcounts(1);
        launch();
        tap(activity.findViewById(R.id.mChap_next));
        assertEquals("请选择章节", ShadowToast.getTextOfLatestToast());

        // Leaving for a moment and coming back clears the choice, and the button asks for one again.
        tap(row(list, 1));
        // Pause and resume reload the list; a new first-row view shows the reload has been bound.
        View first = row(list, 0);
        controller.pause().resume();
        await(() -> row(list, 0) != first);
        assertEquals("点击选择章节", text(activity, R.id.mChap_next));

        tap(row(list, 1));
        activity.findViewById(R.id.mChap_next).performClick();
        View recap = popup().getContentView();
        assertEquals("第一章节回顾", text(recap, R.id.mChap_two_txt));
        // After 250 ms of looper time, two or three characters have been typed with the cursor
        // after them; the pattern accepts either timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        String typed = text(recap, R.id.mChap_title);
        assertTrue(typed, typed.matches("你出生?\\|"));
        // A minute of looper time is enough to type the whole text, after which the cursor is
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(text(recap, R.id.mChap_title).startsWith("你出生在修炼斗气的大陆"));
        assertFalse(text(recap, R.id.mChap_title).endsWith("|"));

        // Next in the recap starts the run and finishes this screen.
        tap(recap.findViewById(R.id.mChap_two_next));
        assertEquals(RecyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
