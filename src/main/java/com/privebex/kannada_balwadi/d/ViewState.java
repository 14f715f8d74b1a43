package com.privebex.kannada_balwadi.d;

import android.view.View;

public final class ViewState {
    public int count;
    public View view;
    public boolean selected;
    public int position;
    public int value;
}
