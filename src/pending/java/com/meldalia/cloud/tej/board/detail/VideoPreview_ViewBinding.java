/*
 * Looks up a VideoPreview's thumbnail, expand icon, card and upload-progress views by id, stores
 * them in its fields and nulls them on unbind. Construction runs on the UI thread and needs every
 * id to exist with a compatible type. Unbind clears the target first, so it succeeds only once.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class VideoPreview_ViewBinding implements Unbinder {
  private VideoPreview target;

  @UiThread
  public VideoPreview_ViewBinding(VideoPreview target, View source) {
    this.target = target;

    // Required lookups throw, with the quoted field in the message, when an id is absent or its
    // view is of another type.
    target.mThumbnailPreview = Utils.findRequiredViewAsType(source, R.id.thumbnail_preview, "field 'mThumbnailPreview'", ImageView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandView'", ShapeFontButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_parent, "field 'cardView'", FrameLayout.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", FrameLayout.class);
    // Plain View lookup, so action_stop_upload may be any view type.
    target.mStopUpload = Utils.findRequiredView(source, R.id.action_stop_upload, "field 'mStopUpload'");
    target.mUploadStatus = Utils.findRequiredViewAsType(source, R.id.upload_status, "field 'mUploadStatus'", TextView.class);
    target.mProgressBarStatus = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'mProgressBarStatus'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreview target = this.target;
    // A repeated unbind throws here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbnailPreview = null;
    target.expandView = null;
    target.cardView = null;
    target.mUploadProgressBar = null;
    target.mStopUpload = null;
    target.mUploadStatus = null;
    target.mProgressBarStatus = null;
  }
}
