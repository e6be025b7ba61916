/*
 * Binds the move screen's search button, folder list, title, empty view and search view to the
 * fragment and wires three click targets: move, close and create folder. Each clickable view is
 * remembered in a field of this binding. Unbind can then null the fragment's fields and detach the
 * three listeners.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.JioSearchView;

import jio.cloud.drive.R;

public class FileMoveFragment_ViewBinding implements Unbinder {
  private FileMoveFragment target;

  /**
   * These three fields exist only for unbind, since the binding assigns no fragment field for
   * these views.
   */
  private View moveButtonView;

  private View closeButtonView;

  private View createFolderView;

  @UiThread
  public FileMoveFragment_ViewBinding(final FileMoveFragment target, View source) {
    this.target = target;

    View view;
    // The search button is bound as a plain View, while the others are checked against their
    // class.
    target.mSearchButton = Utils.findRequiredView(source, R.id.fragment_file_move_search_button, "field 'mSearchButton'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_file_move_rv_folders, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_file_move_folder_name, "field 'mTitleTextView'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fragment_file_move_empty_view, "field 'mEmptyView'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", JioSearchView.class);
    view = Utils.findRequiredView(source, R.id.file_move_btn_move, "method 'onMoveClicked'");
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onMoveClicked takes no argument, unlike the close and create folder handlers, which
        // receive the clicked view.
        target.onMoveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.file_move_close_button, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_move_create_folder, "method 'onCreateFolderClick'");
    createFolderView = view;
    // The local view variable is reused for each clickable view, so each listener is set before
    // the variable is reassigned.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateFolderClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileMoveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchButton = null;
    target.mRecyclerView = null;
    target.mTitleTextView = null;
    target.mEmptyView = null;
    target.mSearchView = null;

    // Each listener is detached through the binding's own field, and then that field is cleared.
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    createFolderView.setOnClickListener(null);
    createFolderView = null;
  }
}
