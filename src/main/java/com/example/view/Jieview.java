/*
 * What a chapter screen must accept: the parsed chapter data, or a failure marker.
 */
package com.example.view;

import com.example.bean.Fbean;
import com.example.bean.Jiebean;

public interface Jieview {
    void showData(Jiebean jiebean);

    void showDataf(Fbean fbean);
}
