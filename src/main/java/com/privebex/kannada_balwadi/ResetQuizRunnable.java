/*
 * Closes the order quiz's praise dialog and starts a new round in the same direction, keeping the
 * score counters; resultDialog must already have been set by ShowRightAnswerRunnable.
 */
package com.privebex.kannada_balwadi;

public final class ResetQuizRunnable implements Runnable {
    final OrderQuizActivity activity;

    public ResetQuizRunnable(OrderQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.resultDialog.dismissAllowingStateLoss();
        this.activity.resetQuiz();
    }
}
