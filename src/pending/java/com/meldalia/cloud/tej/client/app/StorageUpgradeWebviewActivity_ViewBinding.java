/*
 * Connects StorageUpgradeWebviewActivity to its layout. The constructor stores the web view, the
 * error layout, the header text and the progress bar in the activity's fields. It also wires the
 * back-arrow view, through a debounced listener, to onClickBackArrow. unbind clears the fields and
 * that listener exactly once.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class StorageUpgradeWebviewActivity_ViewBinding implements Unbinder {
  private StorageUpgradeWebviewActivity target;

  /**
   * Kept only so that unbind can remove the back arrow's listener; the activity has no field for
   * this view.
   */
  private View backArrowView;

  @UiThread
  public StorageUpgradeWebviewActivity_ViewBinding(final StorageUpgradeWebviewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", LinearLayout.class);
    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'mHeaderText'", AMTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The back arrow is found by the id fragment_backup_preference_back_button, so the activity's
    // layout must contain a view with that id.
    view = Utils.findRequiredView(source, R.id.fragment_backup_preference_back_button, "method 'onClickBackArrow'");
    backArrowView = view;
    // Debounced, so a rapid double tap calls onClickBackArrow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackArrow(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageUpgradeWebviewActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mErrorLayout = null;
    target.mHeaderText = null;
    target.progressBar = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
