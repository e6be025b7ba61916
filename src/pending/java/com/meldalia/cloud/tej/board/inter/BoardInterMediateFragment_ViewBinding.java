/*
 * Binds the pager view of BoardInterMediateFragment's layout to its mViewPager field. It throws if
 * the id is missing or the view is not an IntermediateViewPager. unbind() nulls the field and
 * rejects a second call.
 */
package com.meldalia.cloud.tej.board.inter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.IntermediateViewPager;

import jio.cloud.drive.R;

public class BoardInterMediateFragment_ViewBinding implements Unbinder {
  private BoardInterMediateFragment target;

  @UiThread
  public BoardInterMediateFragment_ViewBinding(BoardInterMediateFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intermediate_file_view_pager, "field 'mViewPager'", IntermediateViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardInterMediateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
