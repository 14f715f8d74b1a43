/*
 * Shows a full-screen dialog with no title bar, displaying a message over a background drawable.
 * Callers set message and backgroundResId before the dialog is created. onCreateDialog builds the
 * window with a transparent background and the PauseDialogAnimation style, then puts the text and
 * background into the views.
 */
package com.privebex.kannada_balwadi.e;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;

public final class RightAnswerDialog extends DialogFragment {

    TextView messageView;
    public String message;
    public int backgroundResId;
    RelativeLayout backgroundLayout;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
            final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, which is why this comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.dialog_fragment);
        // A transparent window background lets the layout's own drawable fill the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        messageView = (TextView) dialog.findViewById(R.id.dialog_text);
        backgroundLayout = (RelativeLayout) dialog.findViewById(R.id.relative);
        // Both fields are read once, here, so changes made after the dialog is created do not
        // reach the views.
        messageView.setText(message);
        backgroundLayout.setBackgroundResource(backgroundResId);

        return dialog;
    }

}
