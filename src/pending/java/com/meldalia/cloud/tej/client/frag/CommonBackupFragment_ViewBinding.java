/*
 * Binds the backup screen's header, folder row, on/off layout and switch, title and subtext,
 * empty-screen view and progress bar to the fragment. It also wires the folder row and the on/off
 * layout to click handlers. Those two clickable views are also kept in this binding's fields, so
 * unbind can detach their listeners after nulling the fragment's fields. Unbind is allowed once,
 * and a second call throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;

import jio.cloud.drive.R;

public class CommonBackupFragment_ViewBinding implements Unbinder {
  private CommonBackupFragment target;

  /**
   * Same view as mBackupAudioFolder, held here so unbind can still reach it after the fragment's
   * field is cleared.
   */
  private View audioBackupFolderView;

  private View audioBackupLayoutView;

  @UiThread
  public CommonBackupFragment_ViewBinding(final CommonBackupFragment target, View source) {
    this.target = target;

    View view;
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any failure message.
    view = Utils.findRequiredView(source, R.id.backup_common_folder, "field 'mBackupAudioFolder' and method 'onClickAudioBackupFolder'");
    // castView checks that the found view is a RelativeLayout before it is stored.
    target.mBackupAudioFolder = Utils.castView(view, R.id.backup_common_folder, "field 'mBackupAudioFolder'", RelativeLayout.class);
    audioBackupFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioBackupFolder(v);
      }
    });
    // Same pattern as the folder row: find once, cast to LinearLayout, then attach the listener to
    // that same view.
    view = Utils.findRequiredView(source, R.id.audio_backup_on_off_layout, "field 'mAudioBackupOnOfLayout' and method 'onClickAudioBackupLayout'");
    target.mAudioBackupOnOfLayout = Utils.castView(view, R.id.audio_backup_on_off_layout, "field 'mAudioBackupOnOfLayout'", LinearLayout.class);
    audioBackupLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAudioBackupLayout(v);
      }
    });
    // The remaining views are only fields, with no click handling.
    target.mAudioBackupOnOfSwitch = Utils.findRequiredViewAsType(source, R.id.audio_backup_on_off_switch, "field 'mAudioBackupOnOfSwitch'", SwitchCompat.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.toggle_title, "field 'textView'", TextView.class);
    target.mBackupFolders = Utils.findRequiredViewAsType(source, R.id.docs_backup_subtext, "field 'mBackupFolders'", TextView.class);
    target.mAudioEmptyScreenView = Utils.findRequiredViewAsType(source, R.id.audio_backup_off_layout, "field 'mAudioEmptyScreenView'", EmptyScreenView.class);
    target.prepareProgress = Utils.findRequiredViewAsType(source, R.id.prepare_progress, "field 'prepareProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBackupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fragment's fields, so a repeated unbind fails fast.
    this.target = null;

    target.mHeaderText = null;
    target.mBackupAudioFolder = null;
    target.mAudioBackupOnOfLayout = null;
    target.mAudioBackupOnOfSwitch = null;
    target.textView = null;
    target.mBackupFolders = null;
    target.mAudioEmptyScreenView = null;
    target.prepareProgress = null;

    // Listeners are removed through this binding's own fields, which still hold the views after
    // the fragment's fields were nulled.
    audioBackupFolderView.setOnClickListener(null);
    audioBackupFolderView = null;
    audioBackupLayoutView.setOnClickListener(null);
    audioBackupLayoutView = null;
  }
}
