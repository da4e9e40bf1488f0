/*
 * Click handler that dismisses the dialog it was built with; it keeps no other state.
 */
package com.beldario.internetspeedmeterpro;

import android.app.Dialog;
import android.view.View;

// Closes the rating dialog
final class DismissListener implements View.OnClickListener {

	final Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}

}
