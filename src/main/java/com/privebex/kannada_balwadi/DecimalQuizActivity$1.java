package com.privebex.kannada_balwadi;

import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.Random;

public final class DecimalQuizActivity$1
implements Runnable {
    final DecimalQuizActivity activity;

    public DecimalQuizActivity$1(DecimalQuizActivity decimalQuizActivity) {
        this.activity = decimalQuizActivity;
    }

    @Override
    public final void run() {
        // n is 0, 1 or 2, so right_ans must have at least three entries.
        int n = new Random().nextInt(-0 + 3) + 0;
        String[] rightAnswers = this.activity.getResources().getStringArray(R.array.right_ans);
        // Stores the dialog on the activity so the dismiss runnable can close it.
        this.activity.fm = this.activity.getFragmentManager();
        this.activity.rightAnswerDialog = new RightAnswerDialog();
        this.activity.fm.beginTransaction().add(this.activity.rightAnswerDialog, "dialog").commitAllowingStateLoss();
        this.activity.rightAnswerDialog.setCancelable(false);
        // Set after the dialog is added; it reads message only when its view is built later, which
        // is why this order still works.
        this.activity.rightAnswerDialog.message = rightAnswers[n];
    }
}
