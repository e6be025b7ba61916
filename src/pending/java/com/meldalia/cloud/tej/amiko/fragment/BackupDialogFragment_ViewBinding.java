/*
 * Binds the views of a `BackupDialogFragment` layout to the fragment's fields, with no click
 * listeners. That is why `unbind` only has the fragment's fields to clear and this class keeps no
 * views of its own.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class BackupDialogFragment_ViewBinding implements Unbinder {
  private BackupDialogFragment target;

  /**
   * Each lookup is required, so any missing id or type mismatch throws during construction.
   */
  @UiThread
  public BackupDialogFragment_ViewBinding(BackupDialogFragment target, View source) {

    this.target = target;

    target. mContentTextView = Utils.findRequiredViewAsType(source, R.id.contacts_to_backup_textview, "field 'mContentTextView'", AMTextView.class);
    target. mNegativeButton = Utils.findRequiredViewAsType(source, R.id.contact_negative_button, "field 'mNegativeButton'", Button.class);
    target. mPositiveButton = Utils.findRequiredViewAsType(source, R.id.contact_positive_button, "field 'mPositiveButton'", Button.class);
    // This is an untyped lookup with no cast, so any kind of view with this id is accepted.
    target. mProgressContainer = Utils.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target. contactAccountView = Utils.findRequiredViewAsType(source, R.id.contact_ll_account_list, "field 'contactAccountView'", ViewGroup.class);
    target. mAccountListView = Utils.findRequiredViewAsType(source, R.id.content_container2, "field 'mAccountListView'", RelativeLayout.class);
    target. mDialogBodyView = Utils.findRequiredViewAsType(source, R.id.content_container1, "field 'mDialogBodyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupDialogFragment target = this.target;
    // Being unbound twice is reported by throwing here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTextView = null;
    target.mNegativeButton = null;
    target.mPositiveButton = null;
    target.mProgressContainer = null;
    target.contactAccountView = null;
    target.mAccountListView = null;
    target.mDialogBodyView = null;

  }
}
