/*
 * What a run screen must accept: the next parsed event, or a failure marker.
 */
package com.example.view;

import com.example.bean.Fbean;
import com.example.bean.Talentbean;

public interface Talentview {
    void showDataTalent(Talentbean talentbean);

    void showDataTalentff(Fbean fbean);
}
