/*
 * Binds the network setting screen. It has three check indicators, a header label, three
 * selectable rows for Wi-Fi only, Wi-Fi and data, and Wi-Fi and free data, and a back button. Each
 * row click calls a matching no-argument handler on the fragment, while the back button passes the
 * clicked view. The constructor wires everything, and unbind drops the fields and the four
 * listeners and works only once.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class NetworkSettingFragment_ViewBinding implements Unbinder {
  private NetworkSettingFragment target;

  /**
   * These views carry listeners and are kept so unbind can detach them; the constructor sets each
   * one exactly once.
   */
  private View viewWifiAndFreeData;

  private View viewBackArrow;

  private View viewWifiOnly;

  private View viewWifiAndData;

  /**
   * Must run on the UI thread; source is the root of the fragment's layout, and every id below
   * must exist in it with the stated type, or IllegalStateException is thrown.
   */
  @UiThread
  public NetworkSettingFragment_ViewBinding(final NetworkSettingFragment target, View source) {
    this.target = target;

    View view;
    // The three indicators are fields only, with no listeners; clicks come through the row views
    // below instead.
    target.wifiOnlySelectRadioBtn = Utils.findRequiredViewAsType(source, R.id.settings_option_wifi_only_check, "field 'wifiOnlySelectRadioBtn'", ShapeFontButton.class);
    target.wifiAndDataSelectRadioBtn = Utils.findRequiredViewAsType(source, R.id.settings_option_wifi_and_data_check, "field 'wifiAndDataSelectRadioBtn'", ShapeFontButton.class);
    target.wifiAndFreeDataSelectionRadioBtn = Utils.findRequiredViewAsType(source, R.id.settings_option_wifi_and_free_data_check, "field 'wifiAndFreeDataSelectionRadioBtn'", ShapeFontButton.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // The free-data row is exposed to the fragment as mWifiNighTimeLte and is also used as its
    // click target.
    view = Utils.findRequiredView(source, R.id.settings_wifi_and_free_data_select_radio, "field 'mWifiNighTimeLte' and method 'onClickBackupWifiAndFreeDataSelect'");
    target.mWifiNighTimeLte = Utils.castView(view, R.id.settings_wifi_and_free_data_select_radio, "field 'mWifiNighTimeLte'", RelativeLayout.class);
    viewWifiAndFreeData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is ignored because this handler takes no arguments, as do the other two
        // row handlers.
        target.onClickBackupWifiAndFreeDataSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    viewBackArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_wifi_only_select_radio, "method 'onClickBackupWifiOnlySelect'");
    viewWifiOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackupWifiOnlySelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_wifi_and_data_select_radio, "method 'onClickBackupWifiAndDataSelect'");
    viewWifiAndData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackupWifiAndDataSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been nulled.
    NetworkSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wifiOnlySelectRadioBtn = null;
    target.wifiAndDataSelectRadioBtn = null;
    target.wifiAndFreeDataSelectionRadioBtn = null;
    target.mHeaderText = null;
    target.mWifiNighTimeLte = null;

    // Each listener is removed before its view reference is nulled, because the anonymous
    // listeners hold target and would keep the fragment reachable from the views.
    viewWifiAndFreeData.setOnClickListener(null);
    viewWifiAndFreeData = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewWifiOnly.setOnClickListener(null);
    viewWifiOnly = null;
    viewWifiAndData.setOnClickListener(null);
    viewWifiAndData = null;
  }
}
