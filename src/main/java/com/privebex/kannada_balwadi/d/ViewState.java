/*
 * Mutable holder that pairs a View with int x, y and value fields and a selected flag.
 */
package com.privebex.kannada_balwadi.d;

import android.view.View;

public final class ViewState {
    public int y;
    public View view;
    public boolean selected;
    public int x;
    public int value;
}
