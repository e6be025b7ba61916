/*
 * Connects FileMoveViewHolder's four view fields to the item view and clears them again. The
 * constructor looks up each id in source and assigns the view, and unbind() sets each field to
 * null. If a view is missing or has the wrong type, the lookup throws when the binding is built
 * rather than on first use.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class FileMoveViewHolder_ViewBinding implements Unbinder {
  private FileMoveViewHolder target;

  @UiThread
  public FileMoveViewHolder_ViewBinding(FileMoveViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'iconView'", ShapeFontButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.file_title, "field 'title'", TextView.class);
    target.mainClickableView = Utils.findRequiredView(source, R.id.file_move_item_view, "field 'mainClickableView'");
    target.mChildCount = Utils.findRequiredViewAsType(source, R.id.file_count_text_view, "field 'mChildCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileMoveViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.title = null;
    target.mainClickableView = null;
    target.mChildCount = null;
  }
}
