/*
 * Plain holder for one score with its type and date strings. toString prints all three fields in a
 * fixed Score{...} form.
 */
package com.privebex.kannada_balwadi.d;

public final class Score {
    public String date;
    public String type;
    public int score;

    public Score(int score, String type, String date) {
        this.type = type;
        this.score = score;
        this.date = date;
    }

    @Override
    public final String toString() {
        return "Score{score=" + this.score + ", date='" + this.date + '\'' + ", type='" + this.type + '\'' + '}';
    }
}
