/*
 * Connects the settings fragment to its layout. It looks up the pager, indicator, labels, progress
 * bars, switch and rows by id, stores them in the fragment's fields, and routes taps on fourteen
 * views to the fragment's handlers. The constructor does every lookup and attaches every listener
 * in one pass. unbind undoes this by nulling each field and detaching each listener. The view
 * fields here exist only so unbind can reach the clicked views, and the fragment itself never
 * stores most of them.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

import me.relex.circleindicator.CircleIndicator;

public class JioDriveSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first by unbind; a null here means the bindings were already
   * cleared.
   */
  private JioDriveSettingFragment target;

  /**
   * Each of these fourteen view fields holds a view that got a click listener, so unbind can
   * remove that listener; the constructor assigns all of them.
   */
  private View viewPasswordLock;

  private View viewPinSetting;

  private View viewTrashDescription;

  private View viewLangParent;

  private View viewFileBackup;

  private View viewLogout;

  private View viewHelpLegal;

  private View viewContactUs;

  private View viewBackArrow;

  private View viewStorage;

  private View viewWhenToBackup;

  private View viewAppVersion;

  private View viewOldJioFiles;

  private View viewMyDevices;

  /**
   * Must run on the UI thread with source as the fragment's inflated root. Every lookup is
   * required: a missing id or a wrong view type throws IllegalStateException, whose message quotes
   * the field or method description given. Fields bound before the failing lookup stay set.
   */
  @UiThread
  public JioDriveSettingFragment_ViewBinding(final JioDriveSettingFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it is found, optionally cast into a
    // fragment field, then kept in its own field for unbind.
    View view;
    // The typed lookups come first; these views only show state and get no listener.
    target.mSettingSlidePager = Utils.findRequiredViewAsType(source, R.id.setting_slide_pager, "field 'mSettingSlidePager'", ViewPager.class);
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mFileBackupValue = Utils.findRequiredViewAsType(source, R.id.fragment_app_setting_file_backup_on_off, "field 'mFileBackupValue'", TextView.class);
    target.mSpaceUsedValueTV = Utils.findRequiredViewAsType(source, R.id.storage_space_text, "field 'mSpaceUsedValueTV'", TextView.class);
    target.mSpaceProgressBar = Utils.findRequiredViewAsType(source, R.id.storage_space_progress, "field 'mSpaceProgressBar'", ProgressBar.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target.mDeviceCountText = Utils.findRequiredViewAsType(source, R.id.devices_count_text, "field 'mDeviceCountText'", TextView.class);
    target.mErrorIcon = Utils.findRequiredViewAsType(source, R.id.email_verify_error_icon, "field 'mErrorIcon'", ShapeFontButton.class);
    target.mTrashProgress = Utils.findRequiredViewAsType(source, R.id.webtrash_progress_bar, "field 'mTrashProgress'", ProgressBar.class);
    target.mOldBrateRiaFilesLayout = Utils.findRequiredViewAsType(source, R.id.old_jio_cloud_files_layout, "field 'mOldBrateRiaFilesLayout'", LinearLayout.class);
    // The password switch is both a fragment field and a click target, so it is found once
    // untyped, cast for the field, and then given the listener. The description names both, so an
    // error message covers each use.
    view = Utils.findRequiredView(source, R.id.enable_password_lock, "field 'mPasswordLockUnlock' and method 'onClickPasswordLock'");
    target.mPasswordLockUnlock = Utils.castView(view, R.id.enable_password_lock, "field 'mPasswordLockUnlock'", SwitchCompat.class);
    viewPasswordLock = view;
    // The debouncing listener drops a click that lands before the re-enable posted by an earlier
    // debounced click has run, so a quick double tap calls the handler once; the anonymous class
    // captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPasswordLock(v);
      }
    });
    // This is the plain layout, not the clickable switch, and it gets no listener.
    target.mPasswordLock_ll = Utils.findRequiredViewAsType(source, R.id.password_lock, "field 'mPasswordLock_ll'", LinearLayout.class);
    // The PIN row is a field and a click target, like the password switch; its two label views
    // follow and get no listener.
    view = Utils.findRequiredView(source, R.id.fragment_pin_setting_parent, "field 'stbPinSettingLayout' and method 'onClickPinSetting'");
    target.stbPinSettingLayout = Utils.castView(view, R.id.fragment_pin_setting_parent, "field 'stbPinSettingLayout'", RelativeLayout.class);
    viewPinSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPinSetting(v);
      }
    });
    target.stbPinONOffTv = Utils.findRequiredViewAsType(source, R.id.fragment_pin_setting_on_off, "field 'stbPinONOffTv'", TextView.class);
    target.stbPinTextView = Utils.findRequiredViewAsType(source, R.id.fragment_pin_setting, "field 'stbPinTextView'", TextView.class);
    target.langTextView = Utils.findRequiredViewAsType(source, R.id.lang_text, "field 'langTextView'", TextView.class);
    // From here on, every clickable view is method-only: the fragment gets no field for it, and
    // only this binding keeps the reference.
    view = Utils.findRequiredView(source, R.id.view_trash_discription, "method 'viewTrashClick'");
    viewTrashDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewTrashClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lang_parent, "method 'onLangaugeClick'");
    viewLangParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLangaugeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_file_backup_parent, "method 'onClickFileBackup'");
    viewFileBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFileBackup(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_logout_parent, "method 'onClickLogout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_help_legal_parent, "method 'onClickHelpLegal'");
    viewHelpLegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelpLegal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_contact_us_parent, "method 'onClickContactUs'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContactUs(v);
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
    view = Utils.findRequiredView(source, R.id.storage_parent, "method 'onClickStorageView'");
    viewStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickStorageView takes no argument, so the clicked view is dropped.
        target.onClickStorageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_row_when_to_backup, "method 'onClickWhenToBackup'");
    viewWhenToBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWhenToBackup(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_app_version_parent, "method 'onClickAppVersion'");
    viewAppVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAppVersion(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_old_jio_cloud_files, "method 'onClickOldJioFiles'");
    viewOldJioFiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // As with the storage row, this handler receives no view argument.
        target.onClickOldJioFiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_devices_container, "method 'onMyDevices'");
    viewMyDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyDevices(v);
      }
    });
  }

  /**
   * Works once, after the constructor has finished; any override must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets this.target be cleared before the fragment's fields are.
    JioDriveSettingFragment target = this.target;
    // A second call ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means the fragment no longer refers to views of this
    // layout.
    target.mSettingSlidePager = null;
    target.mCircleIndicator = null;
    target.mFileBackupValue = null;
    target.mSpaceUsedValueTV = null;
    target.mSpaceProgressBar = null;
    target.mHeaderText = null;
    target.mDeviceCountText = null;
    target.mErrorIcon = null;
    target.mTrashProgress = null;
    target.mOldBrateRiaFilesLayout = null;
    target.mPasswordLockUnlock = null;
    target.mPasswordLock_ll = null;
    target.stbPinSettingLayout = null;
    target.stbPinONOffTv = null;
    target.stbPinTextView = null;
    target.langTextView = null;

    // Each listener is an anonymous class holding target, so detaching it stops the views from
    // keeping the fragment reachable. This relies on all fourteen view fields still being set,
    // which holds because the constructor assigns every one.
    viewPasswordLock.setOnClickListener(null);
    viewPasswordLock = null;
    viewPinSetting.setOnClickListener(null);
    viewPinSetting = null;
    viewTrashDescription.setOnClickListener(null);
    viewTrashDescription = null;
    viewLangParent.setOnClickListener(null);
    viewLangParent = null;
    viewFileBackup.setOnClickListener(null);
    viewFileBackup = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewHelpLegal.setOnClickListener(null);
    viewHelpLegal = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewBackArrow.setOnClickListener(null);
    viewBackArrow = null;
    viewStorage.setOnClickListener(null);
    viewStorage = null;
    viewWhenToBackup.setOnClickListener(null);
    viewWhenToBackup = null;
    viewAppVersion.setOnClickListener(null);
    viewAppVersion = null;
    viewOldJioFiles.setOnClickListener(null);
    viewOldJioFiles = null;
    viewMyDevices.setOnClickListener(null);
    viewMyDevices = null;
  }
}
