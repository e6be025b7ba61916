/*
 * Binds the search result list, the empty-result layout and mRecyclerViewLayout to the fragment,
 * and clears all three on unbind.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class FilesCursorFragment_ViewBinding implements Unbinder {
  private FilesCursorFragment target;

  @UiThread
  public FilesCursorFragment_ViewBinding(FilesCursorFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_search_rv_files, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyResultLayout = Utils.findRequiredViewAsType(source, R.id.fragment_search_empty_layout, "field 'mEmptyResultLayout'", LinearLayout.class);
    // mRecyclerViewLayout is bound as a plain View, so no type check is made.
    target.mRecyclerViewLayout = Utils.findRequiredView(source, R.id.file_search_list_layout, "field 'mRecyclerViewLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesCursorFragment target = this.target;
    // target is read and nulled first, so calling unbind twice throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyResultLayout = null;
    target.mRecyclerViewLayout = null;
  }
}
