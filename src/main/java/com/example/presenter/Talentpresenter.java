/*
 * Builds the event query from the run's state and fetches it through Utils.get. A parsed
 * Talentbean goes to showDataTalent, and a failure sends an empty Fbean to showDataTalentff.
 * loadData returns at once, and the answer arrives later on the main thread.
 */
package com.example.presenter;

import android.net.Uri;

import com.example.bean.Fbean;
import com.example.bean.Talentbean;
import com.example.model.Utils;
import com.example.view.Talentview;

/**
 * Asks the server for the next event of a run, sending all seven values.
 */
public class Talentpresenter implements ITalentpresenter {
    private final Talentview talentview;

    public Talentpresenter(Talentview talentview) {
        this.talentview = talentview;
    }

    @Override
    public void loadData(String attributes, String talents, String preEid, String mainEids, String answer, int chapter, String zhu) {
        // Each string passes through Uri.encode, so commas, brackets and non-ASCII text stay
        // inside their own parameter. For example, mainEids "1_1031,1_103" is sent as
        // 1_1031%2C1_103. chapter is an int and is appended as is.
        String path = "event?attributes=" + Uri.encode(attributes) + "&talents=" + Uri.encode(talents)
                + "&preEid=" + Uri.encode(preEid) + "&mainEids=" + Uri.encode(mainEids)
                + "&answer=" + Uri.encode(answer) + "&chapter=" + chapter + "&zhu=" + Uri.encode(zhu);
        Utils.get(path, Talentbean.class, talentview::showDataTalent, () -> talentview.showDataTalentff(new Fbean()));
    }
}
