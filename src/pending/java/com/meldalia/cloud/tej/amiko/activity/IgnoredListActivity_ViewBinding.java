/*
 * Binds the recycler view, restore and cancel buttons and account spinner of an
 * IgnoredListActivity to its fields by resource id, and clears them again in unbind. No click
 * handlers are attached here, so unbind only has to reset fields. Calling unbind twice throws.
 */
package com.meldalia.cloud.tej.amiko.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMButton;

import jio.cloud.drive.R;

public class IgnoredListActivity_ViewBinding implements Unbinder {
  private IgnoredListActivity target;

  @UiThread
  public IgnoredListActivity_ViewBinding(IgnoredListActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing from source or the view is not of the requested type.
    target.mIgnoredRecyclerView = Utils.findRequiredViewAsType(source, R.id.ignored_list_recycler_view, "field 'mIgnoredRecyclerView'", RecyclerView.class);
    target.mRestoreButton = Utils.findRequiredViewAsType(source, R.id.restore_contacts_button, "field 'mRestoreButton'", AMButton.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_contacts_button, "field 'mCancelButton'", AMButton.class);
    target.accountSpinner = Utils.findRequiredViewAsType(source, R.id.account_name_spinner, "field 'accountSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IgnoredListActivity target = this.target;
    // this.target is nulled right after this check, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIgnoredRecyclerView = null;
    target.mRestoreButton = null;
    target.mCancelButton = null;
    target.accountSpinner = null;
  }
}
