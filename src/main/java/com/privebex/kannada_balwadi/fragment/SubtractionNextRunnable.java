/*
 * Dismisses the subtraction fragment's praise dialog and loads its next puzzle set when the
 * delayed post runs.
 */
package com.privebex.kannada_balwadi.fragment;

final class SubtractionNextRunnable implements Runnable {
    final SubtractionFragment fragment;

    SubtractionNextRunnable (SubtractionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.dialog.dismissAllowingStateLoss();
        this.fragment.nextSet();
    }
}
