/*
 * Dismisses the multiplication fragment's praise dialog and loads its next puzzle set when the
 * delayed post runs.
 */
package com.privebex.kannada_balwadi.fragment;

final class MultiplicationNextRunnable implements Runnable {
    final MultiplicationFragment fragment;

    MultiplicationNextRunnable (MultiplicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.dialog.dismissAllowingStateLoss();
        this.fragment.nextSet();
    }
}
