package com.privebex.kannada_balwadi;

/**
 * One good-habit row: its text and, for the introduction, the picture in goodhabit/ and its other
 * side in goodhabit_b/. The quiz rows carry no pictures; order is set by the quiz's shuffle.
 */
public final class GoodHabit {
    int id;
    String text;
    String imagePath;
    String altImagePath;
    int order;

    public GoodHabit(int id, String text, String imagePath, String altImagePath) {
        this.id = id;
        this.text = text;
        this.imagePath = imagePath;
        this.altImagePath = altImagePath;
    }

    /**
     * Quiz rows have no pictures, so imagePath and altImagePath stay null here, and order stays 0
     * until the shuffle sets it.
     */
    public GoodHabit(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
