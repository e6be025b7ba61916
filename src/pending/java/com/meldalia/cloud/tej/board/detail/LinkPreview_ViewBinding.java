/*
 * Fills a LinkPreview's icon, title, thumbnail, link text and optional circular progress fields
 * from its view hierarchy, and nulls them on unbind. Four lookups are required and throw on a
 * missing or wrongly typed view. The progress view is optional, matching its nullable field.
 * Unbind clears the target first, so calling it twice throws.
 */
package com.meldalia.cloud.tej.board.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.CircularProgressView;

import jio.cloud.drive.R;

public class LinkPreview_ViewBinding implements Unbinder {
  private LinkPreview target;

  @UiThread
  public LinkPreview_ViewBinding(LinkPreview target, View source) {
    this.target = target;

    // Required lookup; throws with the quoted field name if icon_preview is missing or not a
    // ShapeFontButton.
    target.mIconPreview = Utils.findRequiredViewAsType(source, R.id.icon_preview, "field 'mIconPreview'", ShapeFontButton.class);
    target.mFileTitle = Utils.findRequiredViewAsType(source, R.id.file_title, "field 'mFileTitle'", TextView.class);
    target.mUploadThumbnail = Utils.findRequiredViewAsType(source, R.id.upload_thumb, "field 'mUploadThumbnail'", ImageView.class);
    // Optional lookup: a layout without upload_circular_progress leaves circularProgressView null
    // instead of failing.
    target.circularProgressView = Utils.findOptionalViewAsType(source, R.id.upload_circular_progress, "field 'circularProgressView'", CircularProgressView.class);
    target.mLinkTextView = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'mLinkTextView'", AMTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkPreview target = this.target;
    // Once the first unbind has nulled the target, any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconPreview = null;
    target.mFileTitle = null;
    target.mUploadThumbnail = null;
    target.circularProgressView = null;
    target.mLinkTextView = null;
  }
}
