/*
 * Binds QRScanActivity's scanner view, close button and gallery button, and sends gallery clicks
 * to onClickSelectFromGallery. The gallery view is stored both in the activity's selectFromGallery
 * field and in galleryButtonView, so that unbind() can detach its listener. unbind() nulls the
 * fields, removes the listener and throws if called twice.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanActivity_ViewBinding implements Unbinder {
  private QRScanActivity target;

  private View galleryButtonView;

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScannerView'", ZXingScannerView.class);
    // closeBtn is only looked up here; this binding gives it no listener.
    target.closeBtn = Utils.findRequiredView(source, R.id.header_close_button, "field 'closeBtn'");
    // The description lists both the field and the method, so the error for a missing id names
    // both.
    galleryButtonView = Utils.findRequiredView(source, R.id.header_select_from_gallery, "field 'selectFromGallery' and method 'onClickSelectFromGallery'");
    target.selectFromGallery = galleryButtonView;
    galleryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSelectFromGallery(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.closeBtn = null;
    target.selectFromGallery = null;

    galleryButtonView.setOnClickListener(null);
    galleryButtonView = null;
  }
}
