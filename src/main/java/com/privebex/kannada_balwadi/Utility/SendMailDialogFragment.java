/*
 * Dialog fragment that shows a full-screen, untitled feedback dialog with a message field and two
 * buttons. Cancel closes the dialog. Send builds an ACTION_SEND intent with a fixed recipient and
 * subject and the typed text as the body, then opens a chooser of mail apps. The views are looked
 * up after the layout is set, so their IDs must exist in send_mail_dialog.
 */
package com.privebex.kannada_balwadi.Utility;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;

public final class SendMailDialogFragment extends DialogFragment {
	EditText messageInput;
	TextView yesButton;
	TextView noButton;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(getActivity());

		// requestFeature must come before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.setContentView(R.layout.send_mail_dialog);
		dialog.show();

		messageInput = (EditText) dialog.findViewById(R.id.msg_to_send);
		yesButton = (TextView) dialog.findViewById(R.id.btn_yes);
		noButton = (TextView) dialog.findViewById(R.id.btn_no);

		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				System.out.println("Cancel clicked");
				dialog.cancel();
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View v) {
				String msgToSend = messageInput.getText().toString();
				System.out.println("send clicked msg = " + msgToSend);

				Intent intent = new Intent(Intent.ACTION_SEND);
				// This MIME type limits the chooser to apps that handle email messages.
				intent.setType("message/rfc822");
				intent.putExtra(
						Intent.EXTRA_EMAIL,
						new String[] { "feedback@app-mail.example" });
				intent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
				intent.putExtra(Intent.EXTRA_TEXT, messageInput.getText());
				// If no activity can take the chooser, the empty catch means nothing visible
				// happens.
				try {
					startActivity(Intent.createChooser(intent,
							"Choose an Email client :"));

				} catch (ActivityNotFoundException ex) {

				}
			}
		});

		return dialog;
	}
}
