/*
 * Shows a dialog with no title and a transparent background over a DecimalQuizActivity. Yes sets
 * the activity's questionNumber back to 1, calls nextQuestion and closes the dialog. No closes the
 * dialog and finishes the host activity.
 */
package com.privebex.kannada_balwadi.e;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.privebex.kannada_balwadi.DecimalQuizActivity;
import com.privebex.kannada_balwadi.R;

public final class ResetDialogFragment extends DialogFragment {
    Button yesButton;
    Button noButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.maths_reset_dialog, null, false);
        // The title feature has to be requested on the window before the dialog's content is set.
        // The transparent drawable lets the inflated layout's own background show instead of the
        // default frame.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.yesButton = (Button) rootView.findViewById(R.id.yes_btn);
        this.noButton = (Button) rootView.findViewById(R.id.no_btn);
        // Both casts assume the host is a DecimalQuizActivity and throw ClassCastException
        // otherwise. The counter is reset before nextQuestion so that call runs with
        // questionNumber at 1.
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((DecimalQuizActivity) ResetDialogFragment.this.getActivity()).questionNumber = 1;
                ((DecimalQuizActivity) ResetDialogFragment.this.getActivity()).nextQuestion();
                ResetDialogFragment.this.dismiss();
            }
        });
        // Declining both dismisses the dialog and finishes the activity, so the user leaves the
        // quiz screen.
        this.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ResetDialogFragment.this.dismiss();
                ResetDialogFragment.this.getActivity().finish();
            }
        });
        return rootView;
    }
}
