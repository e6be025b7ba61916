/*
 * Binds the views of an `AMBackupFragment` layout to the fragment's fields and sends clicks on the
 * contact backup toggle row to `onClickContactBackupOnOffLayout`. Only that row gets a listener,
 * so it is the only view this class keeps itself. `unbind` nulls the fragment's fields and then
 * removes that listener. It must be called at most once.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class AMBackupFragment_ViewBinding  implements Unbinder {
  /**
   * Null after `unbind`. That state is what makes a repeated `unbind` throw.
   */
  private AMBackupFragment target;

  /**
   * Kept so `unbind` can still clear the row's listener after the fragment's field for it is
   * nulled.
   */
  private View viewContactBackupOnOffLayout;

  /**
   * Runs on the UI thread. Every id here is required, so a missing or wrongly typed view throws
   * and stops the binding part way.
   */
  @UiThread
  public AMBackupFragment_ViewBinding(final AMBackupFragment target, View source) {

    this.target = target;

    View view;
    target. mBackUpSwitchButton= Utils.findRequiredViewAsType(source, R.id.contact_backup_on_off_switch_image_btn, "field 'mBackUpSwitchButton'", SwitchCompat.class);
    target. mContactAccountView= Utils.findRequiredViewAsType(source, R.id.contact_ll_account_list, "field 'mContactAccountView'", ViewGroup.class);
    target. mContactSettingContainer = Utils.findRequiredViewAsType(source, R.id.contact_account_list_layout, "field 'mContactSettingContainer'", ViewGroup.class);
    target. mContactBackupOnLayout= Utils.findRequiredViewAsType(source, R.id.contact_backup_on_layout, "field 'mContactBackupOnLayout'", ScrollView.class);
    target. mContactEmptyScreenView= Utils.findRequiredViewAsType(source, R.id.contact_backup_off_layout, "field 'mContactEmptyScreenView'", EmptyScreenView.class);
    target. mHeaderText= Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // The back button is only stored as a field here. No click handler is attached, so any click
    // behaviour must be set up by the fragment.
    target. backButton = Utils.findRequiredViewAsType(source, R.id.fragment_backup_preference_back_button, "field 'backButton'", ShapeFontButton.class);
    target. mBackupAccountsContainer = Utils.findRequiredViewAsType(source, R.id.main_container_layout, "field 'mBackupAccountsContainer'", ViewGroup.class);
    // An untyped lookup is done first so the same `View` can be cast into the field, remembered,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.contact_backup_on_off_layout, "field 'mContactBackupOnOffLayout' and method 'onClickContactBackupOnOffLayout'");
    target. mContactBackupOnOffLayout = Utils.castView(view, R.id.contact_backup_on_off_layout, "field 'mContactBackupOnOffLayout'", LinearLayout.class);
    viewContactBackupOnOffLayout = view;
    // The debounced listener ignores rapid repeat taps before it calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          target. onClickContactBackupOnOffLayout(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AMBackupFragment target = this.target;
    // A second call finds null here and throws `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackUpSwitchButton = null;
    target.mContactAccountView = null;
    target.mContactSettingContainer = null;
    target.mContactBackupOnLayout = null;
    target.mContactEmptyScreenView = null;
    target.mHeaderText = null;
    target. backButton = null;
    target. mBackupAccountsContainer = null;
    target.mContactBackupOnOffLayout = null;

    // Detaching the listener drops the anonymous listener's captured reference to the fragment.
    viewContactBackupOnOffLayout.setOnClickListener(null);
    viewContactBackupOnOffLayout = null;
  }

}
