/*
 * Connects a NetworkPreferenceDialog to its inflated layout. The constructor looks up each view by
 * resource id and stores it in the dialog's fields. It also wires click handlers on the radio-row
 * containers, the apply-code button and the agree and disagree buttons, so that taps call back
 * into the dialog. Views that carry a listener are also kept in this object's own fields, because
 * unbind needs them to detach those listeners after clearing the dialog's fields. The constructor
 * must finish before the dialog touches any bound field, and unbind may run only once.
 */
package com.meldalia.cloud.tej.client.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class NetworkPreferenceDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private NetworkPreferenceDialog target;

  /**
   * Views holding a click listener are kept here so unbind can remove the listener; for four of
   * the six the dialog has no field of its own.
   */
  private View wifiAndFreeCellularContainerView;

  private View applyCodeButtonView;

  private View wifiAndCellularContainerView;

  private View wifiOnlyContainerView;

  private View agreeButtonView;

  private View disagreeButtonView;

  @UiThread
  public NetworkPreferenceDialog_ViewBinding(final NetworkPreferenceDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // given class, so a layout change that drops or retypes a view fails here rather than later as
    // a null field.
    target.mWifiCelluarRadioText = Utils.findRequiredViewAsType(source, R.id.wifi_cellular_radio_text, "field 'mWifiCelluarRadioText'", AMTextView.class);
    target.mFreeTrialTextView = Utils.findRequiredViewAsType(source, R.id.free_trial_container, "field 'mFreeTrialTextView'", AMTextView.class);
    target.mTermsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_service_container, "field 'mTermsOfServiceTextView'", AMTextView.class);
    target.mWifiOnlyRadio = Utils.findRequiredViewAsType(source, R.id.wifi_only_radio, "field 'mWifiOnlyRadio'", RadioButton.class);
    target.mWifiOnlyAndCellularRadio = Utils.findRequiredViewAsType(source, R.id.wifi_and_cellular_radio, "field 'mWifiOnlyAndCellularRadio'", RadioButton.class);
    target.mWifiAndFreeCellularRadio = Utils.findRequiredViewAsType(source, R.id.wifi_and_free_cellular_radio, "field 'mWifiAndFreeCellularRadio'", RadioButton.class);
    // This row is both stored as mWifiNightTimeLteTable and made clickable; the view is fetched
    // once and cast, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.wifi_and_free_cellular_radio_container, "field 'mWifiNightTimeLteTable' and method 'onWifiAndFreeCellularClick'");
    target.mWifiNightTimeLteTable = Utils.castView(view, R.id.wifi_and_free_cellular_radio_container, "field 'mWifiNightTimeLteTable'", TableRow.class);
    wifiAndFreeCellularContainerView = view;
    // Debounced listeners collapse rapid repeat taps, so a quick double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiAndFreeCellularClick();
      }
    });
    target.mFreeCellularText = Utils.findRequiredViewAsType(source, R.id.free_cellular_text, "field 'mFreeCellularText'", AMTextView.class);
    target.mEditTextApplyCode = Utils.findRequiredViewAsType(source, R.id.edit_text_apply_code, "field 'mEditTextApplyCode'", EditText.class);
    // The apply-code handler receives the clicked view, unlike the radio-row handlers, which take
    // no argument.
    view = Utils.findRequiredView(source, R.id.button_apply_code, "field 'buttonApplyCode' and method 'onClickApplyCodeButton'");
    target.buttonApplyCode = Utils.castView(view, R.id.button_apply_code, "field 'buttonApplyCode'", TextView.class);
    applyCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickApplyCodeButton(v);
      }
    });
    target.progressApplyCode = Utils.findRequiredViewAsType(source, R.id.progress_apply_code, "field 'progressApplyCode'", ProgressBar.class);
    target.textCodeResponse = Utils.findRequiredViewAsType(source, R.id.txt_code_response, "field 'textCodeResponse'", TextView.class);
    target.mLayoutReferral = Utils.findRequiredViewAsType(source, R.id.layout_referral, "field 'mLayoutReferral'", FrameLayout.class);
    // This row and the Wi-Fi-only row are only clickable; the dialog gets no field for them, so
    // the view is remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.wifi_and_cellular_radio_container, "method 'onWifiCellularClick'");
    wifiAndCellularContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiCellularClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_only_radio_container, "method 'onWifiClick'");
    wifiOnlyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiClick();
      }
    });
    // Agree and disagree both call the same onClick, which must tell them apart by the id of the
    // view passed in.
    view = Utils.findRequiredView(source, R.id.agree_button, "method 'onClick'");
    agreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree_button, "method 'onClick'");
    disagreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkPreferenceDialog target = this.target;
    // Clearing target before anything else makes any later unbind throw instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's fields drops its references to the views, so dialog code that runs
    // after unbind sees null for each of them.
    target.mWifiCelluarRadioText = null;
    target.mFreeTrialTextView = null;
    target.mTermsOfServiceTextView = null;
    target.mWifiOnlyRadio = null;
    target.mWifiOnlyAndCellularRadio = null;
    target.mWifiAndFreeCellularRadio = null;
    target.mWifiNightTimeLteTable = null;
    target.mFreeCellularText = null;
    target.mEditTextApplyCode = null;
    target.buttonApplyCode = null;
    target.progressApplyCode = null;
    target.textCodeResponse = null;
    target.mLayoutReferral = null;

    // Detaching each listener drops the views' references to the anonymous listeners, which
    // capture the dialog; without this the views would keep the dialog reachable.
    wifiAndFreeCellularContainerView.setOnClickListener(null);
    wifiAndFreeCellularContainerView = null;
    applyCodeButtonView.setOnClickListener(null);
    applyCodeButtonView = null;
    wifiAndCellularContainerView.setOnClickListener(null);
    wifiAndCellularContainerView = null;
    wifiOnlyContainerView.setOnClickListener(null);
    wifiOnlyContainerView = null;
    agreeButtonView.setOnClickListener(null);
    agreeButtonView = null;
    disagreeButtonView.setOnClickListener(null);
    disagreeButtonView = null;
  }
}
