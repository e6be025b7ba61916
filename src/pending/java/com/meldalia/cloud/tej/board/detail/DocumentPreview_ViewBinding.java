/*
 * Looks up a DocumentPreview's title, icon, card, expand icon and upload-progress views by id,
 * stores them in its fields, and nulls them again on unbind. Construction must run on the UI
 * thread, and each required id must be present in the layout. Unbind clears the single target
 * reference first, so it works only once.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class DocumentPreview_ViewBinding implements Unbinder {
  private DocumentPreview target;

  @UiThread
  public DocumentPreview_ViewBinding(DocumentPreview target, View source) {
    this.target = target;

    // Required lookups throw with the quoted field in the message when the id is missing or the
    // view has another type, so a layout lacking any of these ids fails during construction.
    target.mFileTitle = Utils.findRequiredViewAsType(source, R.id.file_title, "field 'mFileTitle'", TextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_preview, "field 'mIconView'", ShapeFontButton.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view_parent, "field 'cardView'", FrameLayout.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandView'", ShapeFontButton.class);
    target.mUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'mUploadProgressBar'", FrameLayout.class);
    // mStopUpload is bound as a plain View, so any view type is accepted for action_stop_upload.
    target.mStopUpload = Utils.findRequiredView(source, R.id.action_stop_upload, "field 'mStopUpload'");
    target.mUploadStatus = Utils.findRequiredViewAsType(source, R.id.upload_status, "field 'mUploadStatus'", TextView.class);
    target.mProgressBarStatus = Utils.findRequiredViewAsType(source, R.id.progress_status, "field 'mProgressBarStatus'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentPreview target = this.target;
    // Guards against a second unbind; the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileTitle = null;
    target.mIconView = null;
    target.cardView = null;
    target.expandView = null;
    target.mUploadProgressBar = null;
    target.mStopUpload = null;
    target.mUploadStatus = null;
    target.mProgressBarStatus = null;
  }
}
