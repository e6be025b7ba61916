/*
 * Connects ShareFileActivity to its layout. The constructor stores the view pager, the tab strip
 * and two buttons in the activity's fields. It attaches debounced listeners that forward to
 * onCreateFolderClick, onAddClicked and onCloseClick. The create-folder and add-file views serve
 * both as fields and as click targets, while the close view is only a click target. unbind clears
 * the fields and detaches the three listeners, once.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class ShareFileActivity_ViewBinding implements Unbinder {
  private ShareFileActivity target;

  /**
   * The three View references exist so that unbind can detach listeners, including the close view,
   * which has no activity field.
   */
  private View createFolderView;

  private View addFileView;

  private View closeView;

  @UiThread
  public ShareFileActivity_ViewBinding(final ShareFileActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    // One lookup serves two purposes: castView then checks that the view is a ShapeFontButton
    // before storing it. A view of another class throws.
    view = Utils.findRequiredView(source, R.id.file_share_create_folder, "field 'createOption' and method 'onCreateFolderClick'");
    target.createOption = Utils.castView(view, R.id.file_share_create_folder, "field 'createOption'", ShapeFontButton.class);
    createFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateFolderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_add_btn, "field 'addFileButton' and method 'onAddClicked'");
    target.addFileButton = Utils.castView(view, R.id.file_add_btn, "field 'addFileButton'", Button.class);
    addFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view argument is dropped, because onAddClicked takes no parameters.
        target.onAddClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_share_close_button, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFileActivity target = this.target;
    // Throws on a second unbind, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.createOption = null;
    target.addFileButton = null;

    // The listeners are detached after the fields are cleared. These local references are what
    // keep the views reachable here.
    createFolderView.setOnClickListener(null);
    createFolderView = null;
    addFileView.setOnClickListener(null);
    addFileView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
