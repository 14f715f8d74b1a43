package com.privebex.kannada_balwadi.d;

/**
 * One picture-quiz row: the question text, the four option pictures of the topic's asset folder
 * and the answer, the number ("1".."4") of the right picture. order is set by the quiz's shuffle.
 */
public final class Question {
    public int id;
    public String text;
    public String image1;
    public String image2;
    public String image3;
    public String image4;
    /**
     * Compared as text: one of "1" to "4".
     */
    public String answer;
    /**
     * Stays 0 until the quiz's shuffle sets it.
     */
    public int order;

    /** The last column of the row is not used by the quiz. */
    public Question(int id, String text, String image1, String image2, String image3, String image4, String answer, String extraText) {
        this.id = id;
        this.text = text;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.answer = answer;
    }
}
