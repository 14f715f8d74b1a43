package com.privebex.kannada_balwadi.d;

/**
 * One place-value choice of the decimal quiz: its name and its index in the activity's typeNames.
 */
public final class AnswerOption {
    public String text;
    /**
     * Kept with the text so that a shuffled choice can still be traced to its place.
     */
    public int index;

    public AnswerOption(String text, int index) {
        this.text = text;
        this.index = index;
    }
}
