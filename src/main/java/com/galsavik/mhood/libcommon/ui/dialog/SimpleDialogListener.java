/*
 * A serializable callback for simple dialogs that adds a neutral-button callback to the cancel and
 * button callbacks.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import java.io.Serializable;

import unnamed.CancelListener;
import unnamed.DialogListener;

public interface SimpleDialogListener extends CancelListener, DialogListener,
		Serializable {
	public void onNeutralButtonClicked(int requestCode);
}
