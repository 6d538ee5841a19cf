/*
 * Gson target for the chapter answer. Fields are filled by name, so they must match the JSON keys.
 * A missing key leaves its int at 0, and a missing data object makes getData return null.
 */
package com.example.bean;

/**
 * The server's chapter answer: {"data":{"availableChapter":N,"maxChapter":M}}.
 */
public class Jiebean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int availableChapter;
        private int maxChapter;

        public int getAvailableChapter() {
            return availableChapter;
        }

        public int getMaxChapter() {
            return maxChapter;
        }
    }
}
