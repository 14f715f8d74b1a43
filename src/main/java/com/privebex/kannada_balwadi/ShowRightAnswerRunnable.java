/*
 * Shows a non-cancelable praise dialog for the order quiz, with a message picked at random from
 * the first three strings of the right_ans array. It stores the fragment manager and the dialog on
 * the activity, where ResetQuizRunnable later finds the dialog to dismiss.
 */
package com.privebex.kannada_balwadi;

import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.Random;

public final class ShowRightAnswerRunnable implements Runnable {
    final OrderQuizActivity activity;

    public ShowRightAnswerRunnable(OrderQuizActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Random r = new Random();
        // nextInt(3) gives 0 to 2, so right_ans must hold at least three entries.
        int rndIndex = r.nextInt(3);
        String[] praiseArray = this.activity.getResources().getStringArray(R.array.right_ans);
        String text = praiseArray[rndIndex];
        this.activity.fragmentManager = this.activity.getFragmentManager();
        this.activity.resultDialog = new RightAnswerDialog();
        // Committing with state loss allowed lets the dialog be added even after the activity has
        // saved its state.
        this.activity.fragmentManager.beginTransaction().add(this.activity.resultDialog, "dialog").commitAllowingStateLoss();
        this.activity.resultDialog.setCancelable(false);
        // The message is assigned after the dialog is added; it is read when the dialog is built.
        this.activity.resultDialog.message = text;
    }
}
