/*
 * Connects FilesFragment to its layout by looking up ten views by id and storing each one in a
 * field of the fragment. It attaches no listeners, so the constructor only fills fields.
 * findRequiredViewAsType throws if an id is missing from the layout or the view found is not of
 * the expected type, such as the FastScrollRecyclerView or the floating action button. unbind sets
 * all ten fields back to null and works only once; it clears target first, so a second call finds
 * null and throws IllegalStateException.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import jio.cloud.drive.R;

public class FilesFragment_ViewBinding implements Unbinder {
  private FilesFragment target;

  @UiThread
  public FilesFragment_ViewBinding(FilesFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description, which the exception message uses if the view is
    // missing or of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_files_rv_files, "field 'mRecyclerView'", FastScrollRecyclerView.class);
    target.mFloatingMenuTextView = Utils.findRequiredViewAsType(source, R.id.tv_floating_multiselect_menu, "field 'mFloatingMenuTextView'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressItems, "field 'mProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mLoadingText'", TextView.class);
    target.mEmptyFolderView = Utils.findRequiredViewAsType(source, R.id.fragment_files_empty_layout, "field 'mEmptyFolderView'", EmptyScreenView.class);
    target.mFileListLayout = Utils.findRequiredViewAsType(source, R.id.file_list_layout, "field 'mFileListLayout'", RelativeLayout.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.btn_main_floating_add, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.files_parent, "field 'mParentLayout'", CoordinatorLayout.class);
    target.networkStatusLayout = Utils.findRequiredViewAsType(source, R.id.lyt_no_connection_my_files, "field 'networkStatusLayout'", RelativeLayout.class);
    target.mPopupMenu = Utils.findRequiredViewAsType(source, R.id.floating_toolbar, "field 'mPopupMenu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesFragment target = this.target;
    // target is null only after an earlier unbind, so calling it twice fails here instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingMenuTextView = null;
    target.mProgress = null;
    target.mLoadingText = null;
    target.mEmptyFolderView = null;
    target.mFileListLayout = null;
    target.mFloatingActionButton = null;
    target.mParentLayout = null;
    target.networkStatusLayout = null;
    target.mPopupMenu = null;
  }
}
