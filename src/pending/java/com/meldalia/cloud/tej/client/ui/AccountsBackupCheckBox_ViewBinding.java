/*
 * Binds the backup checkbox's icon, a FontView, and its label text view, then clears both on
 * unbind.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.FontView;

import jio.cloud.drive.R;

public class AccountsBackupCheckBox_ViewBinding implements Unbinder {
  private AccountsBackupCheckBox target;

  @UiThread
  public AccountsBackupCheckBox_ViewBinding(AccountsBackupCheckBox target, View source) {
    this.target = target;

    // The icon is looked up as a FontView, not a CheckBox widget; the call throws if checkBox_icon
    // is missing or of another type, naming the field in the message.
    target.mCheckboxButton = Utils.findRequiredViewAsType(source, R.id.checkBox_icon, "field 'mCheckboxButton'", FontView.class);
    target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.checkbox_text, "field 'mLabelTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountsBackupCheckBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.mCheckboxButton = null;
    target.mLabelTextView = null;
  }
}
