package com.example.bean;

/**
 * What a failed request hands to the screen: the server answered with an error, its answer could
 * not be read, or it could not be reached.
 */
public class Fbean {
}
