/*
 * Looks up the child views of an AudioPreview's inflated layout by id and stores each one in the
 * matching preview field, then clears those fields again in unbind. The only state is the target
 * reference. Construction must run on the UI thread against a hierarchy that already holds every
 * id used here. Unbind nulls the target, so it can succeed only once per instance.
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

public class AudioPreview_ViewBinding implements Unbinder {
  /**
   * Preview whose fields were filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private AudioPreview target;

  @UiThread
  public AudioPreview_ViewBinding(AudioPreview target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field named in its message, if the id is absent
    // or the view has another type. A layout that drops one of these ids therefore fails here
    // rather than leaving a null field behind.
    target.mIconPreview = Utils.findRequiredViewAsType(source, R.id.icon_preview, "field 'mIconPreview'", ShapeFontButton.class);
    target.mFileTitle = Utils.findRequiredViewAsType(source, R.id.file_title, "field 'mFileTitle'", TextView.class);
    target.mUploadThumbnail = Utils.findRequiredViewAsType(source, R.id.upload_thumb, "field 'mUploadThumbnail'", ImageView.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandView'", ShapeFontButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_parent, "field 'cardView'", FrameLayout.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", FrameLayout.class);
    // Bound as a plain View, so no type check is made for the stop-upload control.
    target.mStopUpload = Utils.findRequiredView(source, R.id.action_stop_upload, "field 'mStopUpload'");
    target.mUploadStatus = Utils.findRequiredViewAsType(source, R.id.upload_status, "field 'mUploadStatus'", TextView.class);
    target.mProgressBarStatus = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'mProgressBarStatus'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPreview target = this.target;
    // Reading, checking and clearing the target before touching any field makes a repeated unbind
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconPreview = null;
    target.mFileTitle = null;
    target.mUploadThumbnail = null;
    target.expandView = null;
    target.cardView = null;
    target.mUploadProgressBar = null;
    target.mStopUpload = null;
    target.mUploadStatus = null;
    target.mProgressBarStatus = null;
  }
}
