/*
 * Fills the four view fields of a RecentFilesViewHolder from a row view by id, throwing if any
 * view is missing or of the wrong type, and nulls them on unbind. It registers no click listener,
 * so this binding alone does not connect clicks to RecentFilesViewHolder.onClick.
 */
package com.meldalia.cloud.tej.client.frag.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class RecentFilesViewHolder_ViewBinding implements Unbinder {
  private RecentFilesViewHolder target;

  @UiThread
  public RecentFilesViewHolder_ViewBinding(RecentFilesViewHolder target, View source) {
    this.target = target;

    target.mCardview = Utils.findRequiredViewAsType(source, R.id.card_recent_files, "field 'mCardview'", CardView.class);
    target.mMyFileItemImage = Utils.findRequiredViewAsType(source, R.id.img_recent_files, "field 'mMyFileItemImage'", ImageView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.recent_file_iv_icon, "field 'mIconView'", ShapeFontButton.class);
    target.mRecentFilesText = Utils.findRequiredViewAsType(source, R.id.recent_files_text, "field 'mRecentFilesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentFilesViewHolder target = this.target;
    // The target is nulled first, so unbind works once and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound views are cleared; the holder's file, context and listener fields are left
    // untouched.
    target.mCardview = null;
    target.mMyFileItemImage = null;
    target.mIconView = null;
    target.mRecentFilesText = null;
  }
}
