/*
 * Marks the random run's presenter; it adds nothing to ITalentpresenter's single loadData.
 */
package com.example.presenter;

public interface ISuijipresenter extends ITalentpresenter {
}
