/*
 * Binds the logout dialog's message and title text views into the dialog fragment, and routes its
 * negative and positive buttons to the fragment's cancel and OK handlers. unbind reverses all of
 * this and may run only once.
 */
package com.meldalia.cloud.tej.amiko.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class LogoutDialogFragment_ViewBinding implements Unbinder {
  private LogoutDialogFragment target;

  /**
   * The two button views are kept only here, not in the fragment, so unbind can detach their
   * listeners.
   */
  private View viewNegativeButton;

  private View viewPositiveButton;

  @UiThread
  public LogoutDialogFragment_ViewBinding(final LogoutDialogFragment target, View source) {
    this.target = target;

    View view;
    target.dialogDetails = Utils.findRequiredViewAsType(source, R.id.message, "field 'dialogDetails'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.negativeButton, "method 'onCancelClicked'");
    viewNegativeButton = view;
    // The anonymous listener captures target, so the button keeps the fragment reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "method 'onOkButton'");
    viewPositiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOkButton(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutDialogFragment target = this.target;
    // A second unbind finds target already null and throws here, before it can touch the button
    // fields that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogDetails = null;
    target.title = null;

    viewNegativeButton.setOnClickListener(null);
    viewNegativeButton = null;
    viewPositiveButton.setOnClickListener(null);
    viewPositiveButton = null;
  }
}
