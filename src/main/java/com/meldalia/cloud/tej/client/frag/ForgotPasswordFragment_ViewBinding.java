/*
 * Connects ForgotPasswordFragment to its layout. The constructor looks up four views by id and
 * stores them in the fragment's fields; findRequiredViewAsType throws if a view is missing or has
 * the wrong type. unbind sets those fields back to null and can run only once, since it clears
 * target first and a second call finds null and throws.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ShapeFontButton.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mEmailStrokes = Utils.findRequiredView(source, R.id.email_strokes, "field 'mEmailStrokes'");
    target.mForgotPasswordButton = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mEmailView = null;
    target.mEmailStrokes = null;
    target.mForgotPasswordButton = null;
  }
}
