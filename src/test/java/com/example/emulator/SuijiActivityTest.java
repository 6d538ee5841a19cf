/*
 * Plugs SuijiActivity and its Sputils keys into the RunScreen hooks, and checks the text and
 * labelled values its first chapter opens with.
 */
package com.example.emulator;

import static com.example.emulator.Screens.row;
import static com.example.emulator.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.example.Sputils;

import org.junit.Test;

public class SuijiActivityTest extends RunScreen {

    @Override
    Class<? extends Activity> screen() {
        return SuijiActivity.class;
    }

    @Override
    String storedChoices() {
        // Both stored values are joined by one space, so a single string comparison covers them.
        return Sputils.getInstance().getchosen1() + " " + Sputils.getInstance().getarray1();
    }

    @Override
    String storedProgress() {
        return Sputils.getInstance().getcounts1() + " " + Sputils.getInstance().getzhu1();
    }

    @Override
    void storeLongerMainId() {
        Sputils.getInstance().setzhu1("1031");
    }

    @Override
    String progressAfterChapterOne() {
        // Split as storedProgress joins it: getcounts1 gives "1", getzhu1 gives "1031,103".
        return "1 1031,103";
    }

    @Test
    public void startShowsChapterOneWithTheFixedLabelledValues() {
        // list and activity come from RunScreen; row 0 is the first item the list shows.
        assertEquals("你出生在一个小镇上，家境普通。", text(row(list, 0), R.id.mFinish_title));
        assertEquals("智力:10", text(activity, R.id.mFinish_one));
        assertEquals("财富:10", text(activity, R.id.mFinish_four));
        assertEquals("斗气:0", text(activity, R.id.mFinish_five));
        assertEquals("炼丹术:0", text(activity, R.id.mFinish_eight));
    }
}
