/*
 * Shared Robolectric tests for the two run screens; each subclass names its activity and how to
 * read its own stored keys. Before each test the server is started, storage is cleared, chapter 1
 * is chosen and the screen is set up, then the test waits for the first event row. The tests
 * follow the test server's chapter 1: a list tap fetches the next event, and a question row offers
 * two options. Answering records the choice, step-back drops the newest event, and the end dialog
 * offers review, next chapter or restart. Further tests cover the nickname dialog, taps before any
 * event, and a retry after a failed request.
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

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.Sputils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** The jobs that the chapter run and the random run share, on the game server stand-in's chapter 1. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunScreen {
    /**
     * Set in start for each test, from the screen the subclass names.
     */
    Activity activity;
    RecyclerView list;

    abstract Class<? extends Activity> screen();

    /** The stored answered-choice count and their JSON, from this run's own keys. */
    abstract String storedChoices();

    /** The stored passed-chapter count and main-event ids, from this run's own keys. */
    abstract String storedProgress();

    /** Stores an earlier main event whose id holds 103, chapter 1's main event, as a part. */
    abstract void storeLongerMainId();

    /** What storedProgress holds once chapter 1 is passed after storeLongerMainId. */
    abstract String progressAfterChapterOne();

    @Before
    public void start() throws Exception {
        Screens.startServer();
        Sputils.getInstance().clear();
        // Chapter 1 is the chapter the test server's events belong to.
        Sputils.getInstance().setzhang(1);
        Screens.pastEarlierTaps();
        activity = Robolectric.buildActivity(screen()).setup().get();
        list = activity.findViewById(R.id.mFinish_recy);
        // One row means the first event has been shown; every test starts from this state.
        await(() -> rowCount(list) == 1);
    }

    View last() {
        return row(list, rowCount(list) - 1);
    }

    /** Taps view and waits for the event that the server answers with. */
    void step(View view) throws InterruptedException {
        // The count is taken before the tap, so the wait ends only once exactly one more row has
        // arrived.
        int rows = rowCount(list);
        tap(view);
        await(() -> rowCount(list) == rows + 1);
    }

    int value(int id) {
        // Strips every non-digit, so a label reads as its number. A text with no digit makes
        // parseInt throw.
        return Integer.parseInt(text(activity, id).replaceAll("\\D", ""));
    }

    /** An end tap opens the dialog at once, also after an earlier one was closed by its button. */
    void openEndDialog(View view) {
        tap(view);
        // Checked right after the tap, with no wait, so the dialog must open without a server
        // round trip.
        assertTrue(popupShowing());
    }

    @Test
    public void tapOnTheListAsksForTheNextEventWithTheLastAttributes() throws Exception {
        int before = value(R.id.mFinish_one);
        View first = row(list, 0);
        tap(first);
        // The second click falls inside the click guard's window. The sleep and idle after the
        // first answer give a second answer time to arrive, and the count staying at 2 proves none
        // was sent.
        first.performClick(); // at once: the click guard drops it
        await(() -> rowCount(list) == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rowCount(list));
        // The server's second event is at age 6, and the years display follows the newest age.
        assertEquals("6岁：", text(last(), R.id.mFinish_age));
        assertEquals("6", text(activity, R.id.mRecy_years));
        // That event raised the first attribute by one over its earlier value.
        assertEquals(before + 1, value(R.id.mFinish_one));
    }

    @Test
    public void answeringAQuestionSendsTheChoiceAndHidesTheOptions() throws Exception {
        step(row(list, 0));
        View question = last();
        // The second event is a question, so both option groups show, each labelled with one
        // answer.
        assertEquals(View.VISIBLE, question.findViewById(R.id.mFinish_zhan).getVisibility());
        assertEquals(View.VISIBLE, question.findViewById(R.id.mFinish_zhantwo).getVisibility());
        assertEquals("戴上戒指", text(question, R.id.mFinish_shi));
        assertEquals("丢掉戒指", text(question, R.id.mFinish_fou));

        step(question.findViewById(R.id.mFinish_shi));
        assertEquals("戒中传来一个苍老的声音，他愿收你为徒。", text(last(), R.id.mFinish_title));
        // Once answered, that row's options hide. The store holds a count of 1 and a JSON list
        // with both options joined by a dash.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.mFinish_zhan).getVisibility());
        assertEquals("1 [\"戴上戒指-丢掉戒指\"]", storedChoices());
    }

    @Test
    public void stepBackDropsTheNewestEventAndItsChoice() throws Exception {
        step(row(list, 0));
        step(last().findViewById(R.id.mFinish_shi));
        // Step-back removes the answer's event and its record, so the question shows its options
        // again and the store reads "0 []".
        tap(activity.findViewById(R.id.mFinish_zong));
        assertEquals(2, rowCount(list));
        assertEquals(View.VISIBLE, last().findViewById(R.id.mFinish_zhan).getVisibility());
        assertEquals("0 []", storedChoices());

        // Answered again the other way, the review shows the new choice alone.
        step(last().findViewById(R.id.mFinish_fou));
        // Tapping the last row after an end event opens the end dialog instead of fetching another
        // event.
        openEndDialog(last());
        tap(popup().getContentView().findViewById(R.id.mTan_foutwo));
        RecyclerView review = activity.findViewById(R.id.mFinish_recy2);
        assertEquals("选择：丢掉戒指", text(row(review, 1), R.id.mHuigu_xuan));
    }

    @Test
    public void chapterEndStoresProgressAndOffersReviewAndNextChapter() throws Exception {
        // Stored before the run, so the chapter end must add to an existing main-id list.
        storeLongerMainId();
        step(row(list, 0));
        step(last().findViewById(R.id.mFinish_shi));
        // mFinish_lin requests the next event, here the end of chapter 1.
        step(activity.findViewById(R.id.mFinish_lin));
        openEndDialog(last());
        View dialog = popup().getContentView();
        // A chapter end shows its text with the next-chapter group; the restart group and the zero
        // title stay hidden.
        assertEquals("三年之约，你大获全胜。第一章完。", text(dialog, R.id.mTan_title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mTan_zhan).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mTan_zhantwo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mTan_title_zero).getVisibility());
        // Passing the chapter stores a passed count of 1 and appends the main id.
        assertEquals(progressAfterChapterOne(), storedProgress());

        tap(dialog.findViewById(R.id.mTan_foutwo));
        assertFalse(popupShowing());
        RecyclerView review = activity.findViewById(R.id.mFinish_recy2);
        // Review swaps the run list for the review list, which holds the 4 events; only row 1, the
        // question, shows its choice.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, review.getVisibility());
        assertEquals(4, rowCount(review));
        assertEquals(View.GONE, row(review, 0).findViewById(R.id.mHuigu_xuan).getVisibility());
        assertEquals("选择：戴上戒指", text(row(review, 1), R.id.mHuigu_xuan));

        // mFinish_lin reopens the dialog after the end. Its next button goes to the chapter list
        // and finishes this screen.
        openEndDialog(activity.findViewById(R.id.mFinish_lin));
        tap(popup().getContentView().findViewById(R.id.mTan_next));
        assertEquals(ChapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storyEndOffersRestartAndReview() throws Exception {
        step(row(list, 0));
        // Choosing the other option leads to the story's end instead of the chapter's.
        step(last().findViewById(R.id.mFinish_fou));
        assertEquals("你平淡地度过了一生。", text(last(), R.id.mFinish_title));
        openEndDialog(last());
        View dialog = popup().getContentView();
        // A story end shows the zero title and the restart group in place of next-chapter, and
        // review is still offered.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mTan_title_zero).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.mTan_zhantwo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.mTan_zhan).getVisibility());
        assertTrue(dialog.findViewById(R.id.mTan_foutwo).isShown());

        tap(dialog.findViewById(R.id.mTan_fourstart));
        assertEquals(ChapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsBeforeTheFirstEventAreIgnored() throws Exception {
        // With the server stopped no first event arrives, so mFinish_lin and mFinish_zong taps on
        // an empty list must leave it empty.
        Screens.stopServer();
        try {
            Activity early = Robolectric.buildActivity(screen()).setup().get();
            tap(early.findViewById(R.id.mFinish_lin));
            tap(early.findViewById(R.id.mFinish_zong));
            assertEquals(0, rowCount(early.findViewById(R.id.mFinish_recy)));
        } finally {
            // Restarted in finally so later tests still have a server even when an assert here
            // fails.
            Screens.startServer();
        }
    }

    @Test
    public void nicknameIsStoredAndShownUnlessEmpty() {
        // The default nickname shows. Confirming an empty entry shows a toast and keeps the dialog
        // open.
        assertEquals("奔跑的大侠", text(activity, R.id.mRecy_name));
        tap(activity.findViewById(R.id.mRecy_name));
        View dialog = popup().getContentView();
        tap(dialog.findViewById(R.id.mUpdate_sure));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(popupShowing());

        ((EditText) dialog.findViewById(R.id.mUpdate_name)).setText("小侠");
        // A non-empty name closes the dialog, shows on the screen and is stored; tapping
        // mUpdate_wai also closes the dialog.
        tap(dialog.findViewById(R.id.mUpdate_sure));
        assertFalse(popupShowing());
        assertEquals("小侠", text(activity, R.id.mRecy_name));
        assertEquals("小侠", Sputils.getInstance().getname());

        tap(activity.findViewById(R.id.mRecy_name));
        tap(popup().getContentView().findViewById(R.id.mUpdate_wai));
        assertFalse(popupShowing());
    }

    @Test
    public void failedRequestLetsTheQuestionBeAnsweredAgain() throws Exception {
        step(row(list, 0));
        // A failed request must show the options again with no row added, so the same question can
        // be answered again.
        Screens.stopServer();
        try {
            tap(last().findViewById(R.id.mFinish_shi));
            await(() -> last().findViewById(R.id.mFinish_zhan).getVisibility() == View.VISIBLE);
            assertEquals(2, rowCount(list));
        } finally {
            Screens.startServer();
        }
        // With the server back, answering the same question again succeeds and adds the event.
        step(last().findViewById(R.id.mFinish_shi));
    }
}
