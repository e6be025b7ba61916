/*
 * Wires FileBackupFragment's four view fields to views in the inflated layout and sends taps on
 * the on/off layout to onClickFileBackupOnOffLayout. unbind undoes both steps.
 */
package com.meldalia.cloud.tej.client.frag;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class FileBackupFragment_ViewBinding implements Unbinder {
  private FileBackupFragment target;

  /**
   * Kept separately so unbind can remove the click listener after the target's own field has been
   * nulled.
   */
  private View fileBackupOnOffLayoutView;

  public FileBackupFragment_ViewBinding(final FileBackupFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw here with this message, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.file_backup_on_off_layout, "field 'mFileBackupOnOffLayout' and method 'onClickFileBackupOnOffLayout'");
    target.mFileBackupOnOffLayout = Utils.castView(view, R.id.file_backup_on_off_layout, "field 'mFileBackupOnOffLayout'", LinearLayout.class);
    fileBackupOnOffLayoutView = view;
    // The debouncing listener filters rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickFileBackupOnOffLayout();
      }
    });
    target.mFileBackupOnOffSwitch = Utils.findRequiredViewAsType(source, R.id.file_backup_on_off_switch, "field 'mFileBackupOnOffSwitch'", SwitchCompat.class);
    target.mFileBackupDescriptionText = Utils.findRequiredViewAsType(source, R.id.backup_all_files_text, "field 'mFileBackupDescriptionText'", AMTextView.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
  }

  @Override
  public void unbind() {
    FileBackupFragment target = this.target;
    // A second unbind fails loudly instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileBackupOnOffLayout = null;
    target.mFileBackupOnOffSwitch = null;
    target.mFileBackupDescriptionText = null;
    target.mHeaderText = null;

    // Removing the listener stops the layout view from calling back into the released fragment.
    fileBackupOnOffLayoutView.setOnClickListener(null);
    fileBackupOnOffLayoutView = null;
  }
}
