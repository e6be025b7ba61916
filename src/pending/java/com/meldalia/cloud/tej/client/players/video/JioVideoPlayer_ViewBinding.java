/*
 * Binds the five views the plain video player needs into its JioVideoPlayer fields: the play/pause
 * button, the player surface, the root frame, the waiting progress bar and the full-screen image.
 * It nulls them on unbind.
 */
package com.meldalia.cloud.tej.client.players.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class JioVideoPlayer_ViewBinding implements Unbinder {
  private JioVideoPlayer target;

  @UiThread
  public JioVideoPlayer_ViewBinding(JioVideoPlayer target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or holds another view type, so a layout
    // lacking any of these five fails at bind time rather than on first use.
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayPause'", ShapeFontButton.class);
    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'exoPlayerView'", SimpleExoPlayerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'parentLayout'", FrameLayout.class);
    target.waitingProgressBar = Utils.findRequiredViewAsType(source, R.id.waiting_progress_bar, "field 'waitingProgressBar'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fullscreen_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioVideoPlayer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here the binding holds no target, so a second unbind throws; the fields below are then
    // cleared so the player keeps no stale view references.
    this.target = null;

    target.mPlayPause = null;
    target.exoPlayerView = null;
    target.parentLayout = null;
    target.waitingProgressBar = null;
    target.mImageView = null;
  }
}
