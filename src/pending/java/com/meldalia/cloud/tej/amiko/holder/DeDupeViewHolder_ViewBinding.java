/*
 * Wires the annotated view fields of a DeDupeViewHolder to views found in its row layout, and
 * clears them again on unbind. Construction and unbind are the only two steps, and unbind may run
 * only once.
 */
package com.meldalia.cloud.tej.amiko.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class DeDupeViewHolder_ViewBinding implements Unbinder {
  private DeDupeViewHolder target;

  /**
   * Each lookup requires a view with the given id and type, and a missing or mismatched view
   * throws with the quoted field name in its message. The fields are assigned directly from this
   * class, so they cannot be private.
   */
  @UiThread
  public DeDupeViewHolder_ViewBinding(DeDupeViewHolder target, View source) {
    this.target = target;

    target.mContactNameText =
        Utils.findRequiredViewAsType(source, R.id.contact_name_textview, "field 'mContactNameText'",
            AMTextView.class);
    target.mDuplicateCountText =
        Utils.findRequiredViewAsType(source, R.id.duplicate_count_textview,
            "field 'mDuplicateCountText'", AMTextView.class);
    target.mMatchPercentText =
        Utils.findRequiredViewAsType(source, R.id.match_percent_text, "field 'mMatchPercentText'",
            AMTextView.class);
    target.mMergeActionText =
        Utils.findRequiredViewAsType(source, R.id.merge_text, "field 'mMergeActionText'",
            AMTextView.class);
    target.mDiscardActionText =
        Utils.findRequiredViewAsType(source, R.id.discard_text, "field 'mDiscardActionText'",
            AMTextView.class);
    target.mContactImageSelectionSFB =
        Utils.findRequiredViewAsType(source, R.id.cab_contact_profile_shapefontbutton,
            "field 'mContactImageSelectionSFB'", ShapeFontButton.class);
    target.mContactProfileImageView =
        Utils.findRequiredViewAsType(source, R.id.contact_profile, "field 'mContactProfileImageView'",
            ImageView.class);
    target.mInitialsTextView =
        Utils.findRequiredViewAsType(source, R.id.contact_initial_tv, "field 'mInitialsTextView'",
            AMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeDupeViewHolder target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mContactNameText = null;
    target.mDuplicateCountText = null;
    target.mMatchPercentText = null;
    target.mMergeActionText = null;
    target.mDiscardActionText = null;
    target.mContactImageSelectionSFB = null;
    target.mContactProfileImageView = null;
    target.mInitialsTextView = null;
  }
}
