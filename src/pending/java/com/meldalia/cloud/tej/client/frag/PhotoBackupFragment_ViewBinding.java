/*
 * Binds the photo backup screen's header, empty screen, settings panel, switches, quality radio
 * buttons, folder text and progress bar into the fragment. Taps on five layouts are routed to the
 * fragment's handlers through debounced listeners. Each lookup throws if its id is absent or the
 * view has another type, so a layout edit shows up as soon as the binding is built. unbind sets
 * every bound field back to null, detaches the five listeners and may run only once.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class PhotoBackupFragment_ViewBinding implements Unbinder {
  private PhotoBackupFragment target;

  /**
   * The five view fields hold the clickable views solely so that unbind can remove their
   * listeners.
   */
  private View viewHighQualityLayout;

  private View viewOriginalQualityLayout;

  private View viewPhotoBackupOnOffLayout;

  private View viewBackupPhotoFolder;

  private View viewCameraBackup;

  /**
   * Lookups run in order, so an exception from one leaves the fields assigned before it in place.
   */
  @UiThread
  public PhotoBackupFragment_ViewBinding(final PhotoBackupFragment target, View source) {
    this.target = target;

    View view;
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target.mPhotoEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.photo_backup_off_layout, "field 'mPhotoEmptyScreenView'", EmptyScreenView.class);
    target.mPhotoBackupOnLayout = Utils.findRequiredViewAsType(source, R.id.photo_backup_on_layout, "field 'mPhotoBackupOnLayout'", ScrollView.class);
    // The on-off switch is bound as a field only. Taps reach the handler through the surrounding
    // layout bound further down.
    target.mPhotoBackupOnOffSwitch = Utils.findRequiredViewAsType(source, R.id.photo_backup_on_off_switch, "field 'mPhotoBackupOnOffSwitch'", SwitchCompat.class);
    // Each quality row calls its own handler with the tapped view. The radio buttons bound below
    // get no listeners.
    view = Utils.findRequiredView(source, R.id.high_quality_layout, "field 'mHighQualityLayout' and method 'onHighQualityLayoutClick'");
    target.mHighQualityLayout = Utils.castView(view, R.id.high_quality_layout, "field 'mHighQualityLayout'", LinearLayout.class);
    viewHighQualityLayout = view;
    // The debouncing listener drops repeat taps in quick succession, so a double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHighQualityLayoutClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.original_quality_layout, "field 'mOriginalQualityLayout' and method 'onOriginalQualityLayoutClick'");
    target.mOriginalQualityLayout = Utils.castView(view, R.id.original_quality_layout, "field 'mOriginalQualityLayout'", LinearLayout.class);
    viewOriginalQualityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOriginalQualityLayoutClick(clickedView);
      }
    });
    target.mHighQualityRadioButton = Utils.findRequiredViewAsType(source, R.id.high_quality_rb, "field 'mHighQualityRadioButton'", RadioButton.class);
    target.mOriginalQualityRadioButton = Utils.findRequiredViewAsType(source, R.id.original_quality_rb, "field 'mOriginalQualityRadioButton'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.photo_backup_on_off_layout, "field 'mPhotoBackupOnOffLayout' and method 'onClickPhotoBackupOnOffLayout'");
    target.mPhotoBackupOnOffLayout = Utils.castView(view, R.id.photo_backup_on_off_layout, "field 'mPhotoBackupOnOffLayout'", LinearLayout.class);
    viewPhotoBackupOnOffLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPhotoBackupOnOffLayout(clickedView);
      }
    });
    // The folder row is a RelativeLayout, unlike the other clickable rows, so the cast checks that
    // type.
    view = Utils.findRequiredView(source, R.id.backup_photo_folder, "field 'mBackupFolderLayout' and method 'onClickFolderBackup'");
    target.mBackupFolderLayout = Utils.castView(view, R.id.backup_photo_folder, "field 'mBackupFolderLayout'", RelativeLayout.class);
    viewBackupPhotoFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFolderBackup(clickedView);
      }
    });
    // Like the main switch, the camera switch has no listener; its row, bound just below, handles
    // the tap.
    target.mCameraBackupOnOf = Utils.findRequiredViewAsType(source, R.id.camera_backup_on_off_switch, "field 'mCameraBackupOnOf'", SwitchCompat.class);
    target.mBackupFolders = Utils.findRequiredViewAsType(source, R.id.photos_backup_subtext, "field 'mBackupFolders'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_backup, "field 'mCameraBackupLayout' and method 'onClickCameraBackup'");
    target.mCameraBackupLayout = Utils.castView(view, R.id.camera_backup, "field 'mCameraBackupLayout'", LinearLayout.class);
    viewCameraBackup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCameraBackup(clickedView);
      }
    });
    // Bound last, with no handler.
    target.prepareProgress = Utils.findRequiredViewAsType(source, R.id.prepare_progress, "field 'prepareProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBackupFragment target = this.target;
    // The target is copied to a local and the field cleared first, so a repeated unbind throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mPhotoEmptyScreenView = null;
    target.mPhotoBackupOnLayout = null;
    target.mPhotoBackupOnOffSwitch = null;
    target.mHighQualityLayout = null;
    target.mOriginalQualityLayout = null;
    target.mHighQualityRadioButton = null;
    target.mOriginalQualityRadioButton = null;
    target.mPhotoBackupOnOffLayout = null;
    target.mBackupFolderLayout = null;
    target.mCameraBackupOnOf = null;
    target.mBackupFolders = null;
    target.mCameraBackupLayout = null;
    target.prepareProgress = null;

    // Detaching the listeners drops their captured reference to the fragment; each view field is
    // then cleared as well.
    viewHighQualityLayout.setOnClickListener(null);
    viewHighQualityLayout = null;
    viewOriginalQualityLayout.setOnClickListener(null);
    viewOriginalQualityLayout = null;
    viewPhotoBackupOnOffLayout.setOnClickListener(null);
    viewPhotoBackupOnOffLayout = null;
    viewBackupPhotoFolder.setOnClickListener(null);
    viewBackupPhotoFolder = null;
    viewCameraBackup.setOnClickListener(null);
    viewCameraBackup = null;
  }
}
