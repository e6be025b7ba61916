/*
 * Binds QRScanActivityForLogin's toolbar title, scanner view, error area, texts and home button.
 * It also makes a click on the source view call the activity's onClick. unbind() nulls the seven
 * fields, removes the root listener and forgets the source, and it throws if called a second time.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanActivityForLogin_ViewBinding implements Unbinder {
  private QRScanActivityForLogin target;

  /**
   * The source view, kept only so unbind() can remove the listener set on it.
   */
  private View sourceView;

  @UiThread
  public QRScanActivityForLogin_ViewBinding(final QRScanActivityForLogin target, View source) {
    this.target = target;

    // The title must be the project's AMTextView type, and the scanner must be a ZXingScannerView
    // from the barcode scanner library; a view of any other type with these ids fails the check.
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mToolbarTitleTextView'", AMTextView.class);
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner, "field 'mScannerView'", ZXingScannerView.class);
    target.mLinearError = Utils.findRequiredViewAsType(source, R.id.linear_error, "field 'mLinearError'", LinearLayout.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
    target.mScahHeadText = Utils.findRequiredViewAsType(source, R.id.scan_head_text, "field 'mScahHeadText'", TextView.class);
    // mHomeButton is only needed as a plain View, and it gets no listener in this binding.
    target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottomText, "field 'mBottomText'", TextView.class);
    // The click listener is set on the bound root view itself
    sourceView = source;
    // onClick receives source itself as its argument, so it cannot tell from that argument which
    // part of the screen was tapped.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRScanActivityForLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitleTextView = null;
    target.mScannerView = null;
    target.mLinearError = null;
    target.mErrorText = null;
    target.mScahHeadText = null;
    target.mHomeButton = null;
    target.mBottomText = null;

    // If unbind() is skipped, source keeps this listener, and through it a reference to the
    // activity.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
