/*
 * Wires the audio player fragment's fields to its inflated layout. The constructor looks up each
 * required view by id, checks its type and stores it in the matching field, and unbind reverses
 * this by nulling the same fields.
 */
package com.meldalia.cloud.tej.client.frag;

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

public class JioAudioPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; it becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private JioAudioPlayerFragment target;

  @UiThread
  public JioAudioPlayerFragment_ViewBinding(JioAudioPlayerFragment target, View source) {
    this.target = target;

    target.mPlayListFrame = Utils.findRequiredViewAsType(source, R.id.min_audio_player_screen_layer, "field 'mPlayListFrame'", FrameLayout.class);
    target.mAlbumArt = Utils.findRequiredViewAsType(source, R.id.image_album_art, "field 'mAlbumArt'", ImageView.class);
    target.mPlaybackProgressBar = Utils.findRequiredViewAsType(source, R.id.audio_progress_bar, "field 'mPlaybackProgressBar'", ProgressBar.class);
    target.mSongTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mSongTitleTextView'", TextView.class);
    target.mSongStatusTextView = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'mSongStatusTextView'", TextView.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.btn_play_pause, "field 'mPlayPause'", ShapeFontButton.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.btn_stop, "field 'mCloseButton'", ShapeFontButton.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextButton'", ShapeFontButton.class);
    target.mPreviousButton = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'mPreviousButton'", ShapeFontButton.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.album_art_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mPlaybackDetails = Utils.findRequiredViewAsType(source, R.id.playback_details, "field 'mPlaybackDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioAudioPlayerFragment target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayListFrame = null;
    target.mAlbumArt = null;
    target.mPlaybackProgressBar = null;
    target.mSongTitleTextView = null;
    target.mSongStatusTextView = null;
    target.mPlayPause = null;
    target.mCloseButton = null;
    target.mNextButton = null;
    target.mPreviousButton = null;
    target.mFrameLayout = null;
    target.mPlaybackDetails = null;
  }
}
