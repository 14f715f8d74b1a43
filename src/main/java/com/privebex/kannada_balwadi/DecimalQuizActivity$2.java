package com.privebex.kannada_balwadi;

public final class DecimalQuizActivity$2
implements Runnable {
    final DecimalQuizActivity activity;

    public DecimalQuizActivity$2(DecimalQuizActivity decimalQuizActivity) {
        this.activity = decimalQuizActivity;
    }

    @Override
    public final void run() {
        // Expects rightAnswerDialog to have been set by the show runnable first, otherwise this
        // throws.
        this.activity.rightAnswerDialog.dismissAllowingStateLoss();
        this.activity.nextQuestion();
    }
}
