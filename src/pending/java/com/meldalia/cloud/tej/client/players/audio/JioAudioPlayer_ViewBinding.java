/*
 * Binds the view fields of JioAudioPlayer to an inflated audio layout and clears them again on
 * unbind. The constructor assigns twelve fields from source by id, and unbind sets the same twelve
 * to null. unbind may run only once per binding.
 */
package com.meldalia.cloud.tej.client.players.audio;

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
import com.meldalia.cloud.tej.client.ui.CircularSeekBar;
import com.meldalia.cloud.tej.client.ui.ProgressWheel;

import jio.cloud.drive.R;

public class JioAudioPlayer_ViewBinding implements Unbinder {
  private JioAudioPlayer target;

  @UiThread
  public JioAudioPlayer_ViewBinding(JioAudioPlayer target, View source) {
    this.target = target;

    target.mImageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail, "field 'mImageThumbnail'", ImageView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.time_current, "field 'mCurrentTime'", TextView.class);
    target.mPlayPause = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'mPlayPause'", ShapeFontButton.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.audio_root, "field 'parentLayout'", FrameLayout.class);
    target.mWaitingProgressBar = Utils.findRequiredViewAsType(source, R.id.waiting_progress_bar, "field 'mWaitingProgressBar'", ProgressBar.class);
    // The class given here must match the widget declared in the layout, or the required lookup
    // fails.
    target.mCircularSeekBar = Utils.findRequiredViewAsType(source, R.id.circular_seek_bar, "field 'mCircularSeekBar'", CircularSeekBar.class);
    target.mCircularSeekBarTrack = Utils.findRequiredViewAsType(source, R.id.circular_seek_bar_track, "field 'mCircularSeekBarTrack'", ProgressWheel.class);
    target.mAudioDefault = Utils.findRequiredViewAsType(source, R.id.audio_default, "field 'mAudioDefault'", ImageView.class);
    // The file name view is optional: a layout without file_name leaves mFileNameTextView null
    // instead of throwing, so code that uses it must handle null.
    target.mFileNameTextView = Utils.findOptionalViewAsType(source, R.id.file_name, "field 'mFileNameTextView'", TextView.class);
    target.mOwnerNameLayout = Utils.findRequiredViewAsType(source, R.id.owner_info_layout, "field 'mOwnerNameLayout'", LinearLayout.class);
    target.mOwnerName = Utils.findRequiredViewAsType(source, R.id.owner_name_textview, "field 'mOwnerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JioAudioPlayer target = this.target;
    // Guards against a second unbind; target is set to null right after, so any repeat call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageThumbnail = null;
    target.mTotalTime = null;
    target.mCurrentTime = null;
    target.mPlayPause = null;
    target.parentLayout = null;
    target.mWaitingProgressBar = null;
    target.mCircularSeekBar = null;
    target.mCircularSeekBarTrack = null;
    target.mAudioDefault = null;
    target.mFileNameTextView = null;
    target.mOwnerNameLayout = null;
    target.mOwnerName = null;
  }
}
