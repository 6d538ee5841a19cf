/*
 * Reuses RecyAdapter's rows for the random run by overriding its three storage readers so they
 * return Sputils' asked1, chosen1 and array1 values instead.
 */
package com.example.adapter;

import android.content.Context;

import com.example.Sputils;
import com.example.bean.Talentbean;

import java.util.ArrayList;

/**
 * RecyAdapter's rows for the random run, reading the "1" keys that SuijiActivity writes.
 */
public class SuijiAdapter extends RecyAdapter {

    public SuijiAdapter(ArrayList<Talentbean.DataBean> arrayList, Context context) {
        super(arrayList, context);
    }

    @Override
    protected String getasked() {
        return Sputils.getInstance().getasked1();
    }

    @Override
    protected String getchosen() {
        return Sputils.getInstance().getchosen1();
    }

    @Override
    protected String getarray() {
        return Sputils.getInstance().getarray1();
    }
}
