/*
 * Callback contract for list dialogs: item selection plus inherited cancel and button callbacks.
 */
package com.galsavik.mhood.libcommon.ui.dialog;

import unnamed.CancelListener;
import unnamed.DialogListener;

public interface ISimpleDialogListListener extends CancelListener, DialogListener {

    public void onListItemSelected(String value, int index);
}
