/*
 * Connects UnProvisionedFragment to its layout. The constructor stores the welcome text view in
 * mUserName and attaches a debounced click listener on the sign_in_again view that calls
 * onSignInClick. unbind clears the field and detaches the listener, once.
 */
package com.meldalia.cloud.tej.client.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jio.cloud.drive.R;

public class UnProvisionedFragment_ViewBinding implements Unbinder {
  private UnProvisionedFragment target;

  /**
   * The sign-in view is kept only so that unbind can remove its listener, since the fragment has
   * no field for it.
   */
  private View signInView;

  @UiThread
  public UnProvisionedFragment_ViewBinding(final UnProvisionedFragment target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'mUserName'", TextView.class);
    // A layout without sign_in_again makes this lookup throw, so the fragment's layout must always
    // contain that id.
    view = Utils.findRequiredView(source, R.id.sign_in_again, "method 'onSignInClick'");
    signInView = view;
    // Debouncing means a quick double tap starts sign-in only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignInClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnProvisionedFragment target = this.target;
    // A repeated unbind throws, which is why the fragment resets its unbinder to null after
    // calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;

    signInView.setOnClickListener(null);
    signInView = null;
  }
}
