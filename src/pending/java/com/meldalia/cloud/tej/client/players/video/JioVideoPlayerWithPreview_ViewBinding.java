/*
 * Wires the preview-enabled video player's eight views out of its layout and drops them again on
 * unbind. The first five ids match those bound for JioVideoPlayer, so a layout used here must
 * carry those five plus the time bar, its surrounding layout and a second SimpleExoPlayerView. The
 * constructor throws at the first missing or mistyped view, leaving the fields assigned before it
 * already set.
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
import com.meldalia.jio.cloud.videopreview.PreviewTimeBar;
import com.meldalia.jio.cloud.videopreview.PreviewTimeBarLayout;

import jio.cloud.drive.R;

public class JioVideoPlayerWithPreview_ViewBinding implements Unbinder {
  private JioVideoPlayerWithPreview target;

  @UiThread
  public JioVideoPlayerWithPreview_ViewBinding(JioVideoPlayerWithPreview target, View source) {
    this.target = target;

    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayPause'", ShapeFontButton.class);
    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'exoPlayerView'", SimpleExoPlayerView.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.video_root, "field 'parentLayout'", FrameLayout.class);
    target.waitingProgressBar = Utils.findRequiredViewAsType(source, R.id.waiting_progress_bar, "field 'waitingProgressBar'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.fullscreen_image, "field 'mImageView'", ImageView.class);
    target.previewTimeBar = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'previewTimeBar'", PreviewTimeBar.class);
    target.previewTimeBarLayout = Utils.findRequiredViewAsType(source, R.id.previewSeekBarLayout, "field 'previewTimeBarLayout'", PreviewTimeBarLayout.class);
    // previewPlayerView is a second player view distinct from player_view; swapping the two ids
    // would still compile but bind each field to the other surface.
    target.playerPreviewView = Utils.findRequiredViewAsType(source, R.id.previewPlayerView, "field 'playerPreviewView'", SimpleExoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioVideoPlayerWithPreview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws instead of clearing the fields twice.
    this.target = null;

    target.mPlayPause = null;
    target.exoPlayerView = null;
    target.parentLayout = null;
    target.waitingProgressBar = null;
    target.mImageView = null;
    target.previewTimeBar = null;
    target.previewTimeBarLayout = null;
    target.playerPreviewView = null;
  }
}
