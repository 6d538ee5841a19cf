package com.example.view;

/**
 * The random run's screen takes the same answers as the chapter run's.
 */
public interface Suiview extends Talentview {
}
