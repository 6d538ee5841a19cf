/*
 * Runs the shared RunScreen tests on RecyActivity, the chapter run, reading its state from
 * Sputils' keys without the "1" suffix. It adds two tests of its own: the first event shows eight
 * values summing to 20, and distribute splits 20 into eight parts of at least one each.
 */
package com.example.emulator;

import static com.example.emulator.Screens.row;
import static com.example.emulator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.Sputils;

import org.junit.Test;

import java.util.ArrayList;

public class RecyActivityTest extends RunScreen {
    private static final int[] VALUES = {R.id.mFinish_one, R.id.mFinish_two, R.id.mFinish_three, R.id.mFinish_four,
            R.id.mFinish_five, R.id.mFinish_six, R.id.mFinish_seven, R.id.mFinish_eight};

    @Override
    Class<? extends Activity> screen() {
        return RecyActivity.class;
    }

    @Override
    String storedChoices() {
        return Sputils.getInstance().getchosen() + " " + Sputils.getInstance().getarray();
    }

    @Override
    String storedProgress() {
        return Sputils.getInstance().getcounts() + " " + Sputils.getInstance().getzhu();
    }

    @Override
    void storeLongerMainId() {
        // 103 is chapter 1's main event. Storing 1_1031 first checks that passing chapter 1
        // appends 1_103 as its own entry, rather than treating it as already present inside
        // 1_1031.
        Sputils.getInstance().setzhu("1_1031");
    }

    @Override
    String progressAfterChapterOne() {
        return "1 1_1031,1_103";
    }

    @Test
    public void startShowsTheFirstEventWithEightRandomValuesSummingTo20() {
        assertEquals("1岁：", text(row(list, 0), R.id.mFinish_age));
        assertEquals("春季", text(row(list, 0), R.id.mFinish_jijie));
        assertEquals("1", text(activity, R.id.mRecy_years));
        int sum = 0;
        for (int id : VALUES) {
            sum += value(id);
        }
        assertEquals(20, sum);
    }

    @Test
    public void sendSplitsIntoPartsOfAtLeastOne() {
        // distribute is random, so it runs 200 times to cover many different splits.
        for (int run = 0; run < 200; run++) {
            ArrayList<Integer> parts = RecyActivity.distribute(20, 8);
            assertEquals(8, parts.size());
            assertEquals(20, parts.stream().mapToInt(Integer::intValue).sum());
            assertTrue(parts.stream().allMatch(part -> part >= 1));
        }
    }
}
