package com.example.presenter;

import com.example.view.Suiview;

/**
 * The random run asks the server the same way the chapter run does.
 */
public class Suijipresenter extends Talentpresenter implements ISuijipresenter {
    public Suijipresenter(Suiview suiview) {
        super(suiview);
    }
}
