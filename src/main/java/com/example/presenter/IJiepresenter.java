/*
 * Contract a chapter-list presenter offers its screen: start loading the chapter data.
 */
package com.example.presenter;

public interface IJiepresenter {
    void loadData();
}
