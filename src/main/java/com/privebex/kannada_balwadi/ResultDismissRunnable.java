/*
 * Dismisses the pairing game's result dialog, allowing state loss so it still works after the
 * activity's state is saved; it does not start a new round.
 */
package com.privebex.kannada_balwadi;

public final class ResultDismissRunnable implements Runnable {
    final PairingGameActivity activity;

    public ResultDismissRunnable(PairingGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.resultDialog.dismissAllowingStateLoss();
    }
}
