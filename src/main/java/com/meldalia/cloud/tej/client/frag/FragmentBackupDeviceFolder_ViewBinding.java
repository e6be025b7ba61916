/*
 * Connects FragmentBackupDeviceFolder to its layout by filling six view fields and attaching two
 * click handlers. Both handlers are DebouncingOnClickListener instances, which forward a click to
 * the fragment's onClickSelectAllFolders or onClickBackArrow method. The clicked views are kept in
 * their own fields so that unbind can remove the listeners. unbind clears the fragment's fields
 * and the listeners exactly once, and a second call throws IllegalStateException.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class FragmentBackupDeviceFolder_ViewBinding implements Unbinder {
  private FragmentBackupDeviceFolder target;

  /**
   * Stored only so that unbind can detach the select-all click listener from this view.
   */
  private View selectAllFolderView;

  /**
   * The back arrow is bound only for its click method and has no field on the fragment, so this is
   * the only reference that unbind can use.
   */
  private View backButtonView;

  @UiThread
  public FragmentBackupDeviceFolder_ViewBinding(final FragmentBackupDeviceFolder target, View source) {
    this.target = target;

    View view;
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_select_all_folders, "field 'mSelectAllFolderLayout' and method 'onClickSelectAllFolders'");
    target.mSelectAllFolderLayout = Utils.castView(view, R.id.layout_select_all_folders, "field 'mSelectAllFolderLayout'", LinearLayout.class);
    selectAllFolderView = view;
    // The handler calls the fragment through the final target parameter, so it does not depend on
    // this.target, which unbind sets to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAllFolders(v);
      }
    });
    target.mFolderListLayout = Utils.findRequiredViewAsType(source, R.id.folder_list_container, "field 'mFolderListLayout'", LinearLayout.class);
    target.mSelectAllFolder = Utils.findRequiredViewAsType(source, R.id.folder_backup_on_off_switch, "field 'mSelectAllFolder'", SwitchCompat.class);
    target.mEmptyFolderListLayout = Utils.findRequiredViewAsType(source, R.id.empty_folder_layout, "field 'mEmptyFolderListLayout'", LinearLayout.class);
    target.mFolderListScrollView = Utils.findRequiredViewAsType(source, R.id.folder_list_scrollview, "field 'mFolderListScrollView'", ScrollView.class);
    // The back arrow is bound only for its click handler and sets no field.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBackupDeviceFolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mSelectAllFolderLayout = null;
    target.mFolderListLayout = null;
    target.mSelectAllFolder = null;
    target.mEmptyFolderListLayout = null;
    target.mFolderListScrollView = null;

    // Removing the listeners stops later clicks from reaching the fragment after unbind.
    selectAllFolderView.setOnClickListener(null);
    selectAllFolderView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
