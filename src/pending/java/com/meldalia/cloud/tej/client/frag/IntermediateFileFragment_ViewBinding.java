/*
 * Connects IntermediateFileFragment to its layout by storing its IntermediateViewPager in
 * mViewPager. findRequiredViewAsType throws if the id is missing or the view has a different type.
 * unbind clears the field once and throws IllegalStateException if called again.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.ui.IntermediateViewPager;

import jio.cloud.drive.R;

public class IntermediateFileFragment_ViewBinding implements Unbinder {
  private IntermediateFileFragment target;

  @UiThread
  public IntermediateFileFragment_ViewBinding(IntermediateFileFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.intermediate_file_view_pager, "field 'mViewPager'", IntermediateViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntermediateFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
