/*
 * Connects the view fields of JioImagePlayer to the views in an inflated layout and clears them
 * later. The constructor looks up each id in source and assigns it to the matching field of
 * target. unbind sets the same seven fields to null, which the image listeners in JioImagePlayer
 * detect through waitingProgressBar.
 */
package com.meldalia.cloud.tej.client.players.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class JioImagePlayer_ViewBinding implements Unbinder {
  private JioImagePlayer target;

  @UiThread
  public JioImagePlayer_ViewBinding(JioImagePlayer target, View source) {
    this.target = target;

    target.mParentFrame = Utils.findRequiredViewAsType(source, R.id.image_compound_view, "field 'mParentFrame'", FrameLayout.class);
    target.imageFullScreenMain = Utils.findRequiredViewAsType(source, R.id.fullscreen_image, "field 'imageFullScreenMain'", ImageView.class);
    target.waitingProgressBar = Utils.findRequiredViewAsType(source, R.id.waiting_progress_bar, "field 'waitingProgressBar'", ProgressBar.class);
    target.playVideoBtn = Utils.findRequiredViewAsType(source, R.id.play_icon_view_pager, "field 'playVideoBtn'", ShapeFontButton.class);
    target.mDefaultPlaceHolder = Utils.findRequiredViewAsType(source, R.id.default_place_holder, "field 'mDefaultPlaceHolder'", ShapeFontButton.class);
    target.mOwnerNameLayout = Utils.findRequiredViewAsType(source, R.id.owner_info_layout, "field 'mOwnerNameLayout'", LinearLayout.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name_textview, "field 'mOwnerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioImagePlayer target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above catch any repeat call.
    this.target = null;

    target.mParentFrame = null;
    target.imageFullScreenMain = null;
    target.waitingProgressBar = null;
    target.playVideoBtn = null;
    target.mDefaultPlaceHolder = null;
    target.mOwnerNameLayout = null;
    target.mOwnerName = null;
  }
}
