/*
 * Wires a RestoreAccountsFragment to its layout. It finds the contact account list, its
 * containers, the header and the more-text view by id and assigns them to the fragment's fields.
 * Taps on the more text, the back button and the restore button pass through debouncing listeners
 * to moreTextClicked, homeBtnClicked and restoreBtnClicked. The three private view fields exist so
 * that unbind can detach those listeners. unbind nulls every field the constructor assigned and
 * throws if it is called again.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class RestoreAccountsFragment_ViewBinding implements Unbinder {
  private RestoreAccountsFragment target;

  private View moreTextView;

  private View backButtonView;

  private View restoreButtonView;

  @UiThread
  public RestoreAccountsFragment_ViewBinding(final RestoreAccountsFragment target, View source) {
    this.target = target;

    View view;
    // The RadioGroup type is checked here, so the view with this id in the layout must be a
    // RadioGroup or a subclass of it.
    target.mContactAccountView = Utils.findRequiredViewAsType(source, R.id.contact_ll_account_list, "field 'mContactAccountView'", RadioGroup.class);
    target.mContactSettingContainer = Utils.findRequiredViewAsType(source, R.id.contact_account_list_layout, "field 'mContactSettingContainer'", ViewGroup.class);
    target.mContactBackupOnLayout = Utils.findRequiredViewAsType(source, R.id.contact_backup_on_layout, "field 'mContactBackupOnLayout'", ScrollView.class);
    target.mContactEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.contact_backup_off_layout, "field 'mContactEmptyScreenView'", EmptyScreenView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // The more-text view is both a field and a click target. It is found once without a type, cast
    // for the field, and reused for the listener. The description names both uses so that a
    // missing-view error reports each one.
    view = Utils.findRequiredView(source, R.id.more_text, "field 'mMoretext' and method 'moreTextClicked'");
    target.mMoretext = Utils.castView(view, R.id.more_text, "field 'mMoretext'", AMTextView.class);
    moreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreTextClicked(v);
      }
    });
    // The back and restore buttons are bound only for their clicks, and the fragment has no field
    // that refers to them.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'homeBtnClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_restore_btn, "method 'restoreBtnClicked'");
    restoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.restoreBtnClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreAccountsFragment target = this.target;
    // Throws if the binding was already cleared. Nulling this.target before the fields makes any
    // later call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactAccountView = null;
    target.mContactSettingContainer = null;
    target.mContactBackupOnLayout = null;
    target.mContactEmptyScreenView = null;
    target.mHeaderText = null;
    target.mMoretext = null;

    // Listeners are removed through the stored views, not the fragment's fields. Two of these
    // views have no fragment field, and mMoretext has already been nulled above.
    moreTextView.setOnClickListener(null);
    moreTextView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    restoreButtonView.setOnClickListener(null);
    restoreButtonView = null;
  }
}
