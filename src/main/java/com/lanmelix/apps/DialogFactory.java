package com.lanmelix.apps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Builds the pages' dialogs. */
class DialogFactory {

	/** The About dialog: the app's name, a short about text and an OK button that closes it. */
	static Dialog createDialog(Activity activity) {
		// A null positive listener still closes the dialog on OK; nothing else happens.
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.about_text)
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
