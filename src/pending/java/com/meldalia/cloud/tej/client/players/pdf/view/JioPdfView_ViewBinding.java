/*
 * Binds the PDF view's page image and its page-render progress button from the supplied layout,
 * and releases both on unbind.
 */
package com.meldalia.cloud.tej.client.players.pdf.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;

import jio.cloud.drive.R;

public class JioPdfView_ViewBinding implements Unbinder {
  private JioPdfView target;

  @UiThread
  public JioPdfView_ViewBinding(JioPdfView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    // Like the image lookup, this throws if the layout lacks page_render_progress or holds a
    // different view type there.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.page_render_progress, "field 'progressView'", CircularProgressButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    JioPdfView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes unbind one-shot: any later call hits the
    // check above and throws.
    this.target = null;

    target.mImageView = null;
    target.progressView = null;
  }
}
