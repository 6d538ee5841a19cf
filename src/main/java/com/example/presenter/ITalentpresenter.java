/*
 * Contract for requesting a run's next event, with the run's state passed as seven values.
 */
package com.example.presenter;

public interface ITalentpresenter {
    void loadData(String attributes, String talents, String preEid, String mainEids, String answer, int chapter, String zhu);
}
