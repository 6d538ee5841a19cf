/*
 * Requests the chapter path through Utils.get and routes the result to the view. A parsed Jiebean
 * goes to showData, and any failure goes to showDataf with an empty Fbean. Both callbacks run on
 * the main thread after loadData has already returned.
 */
package com.example.presenter;

import com.example.bean.Fbean;
import com.example.bean.Jiebean;
import com.example.model.Utils;
import com.example.view.Jieview;

/**
 * Asks the server which chapters are open.
 */
public class Jiepresenter implements IJiepresenter {
    private final Jieview jieview;

    public Jiepresenter(Jieview jieview) {
        this.jieview = jieview;
    }

    @Override
    public void loadData() {
        Utils.get("chapter", Jiebean.class, jieview::showData, () -> jieview.showDataf(new Fbean()));
    }
}
