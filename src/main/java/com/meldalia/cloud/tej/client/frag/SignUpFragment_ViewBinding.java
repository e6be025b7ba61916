/*
 * Generated Butter Knife binding that fills SignUpFragment's view fields from the inflated layout
 * by resource id and clears them again. ButterKnife.bind in the fragment's onViewCreated creates
 * it, and the Unbinder it returns is what calls unbind.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private SignUpFragment target;

  @UiThread
  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in that error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", ShapeFontButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", EditText.class);
    // The stroke views are bound as plain View, so only the id has to exist.
    target.mUserStrokes = Utils.findRequiredView(source, R.id.user_strokes, "field 'mUserStrokes'");
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mEmailStrokes = Utils.findRequiredView(source, R.id.email_strokes, "field 'mEmailStrokes'");
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mPasswordIcon = Utils.findRequiredViewAsType(source, R.id.password_icon, "field 'mPasswordIcon'", ShapeFontButton.class);
    target.mPasswordStrokes = Utils.findRequiredView(source, R.id.password_strokes, "field 'mPasswordStrokes'");
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'mSignUpButton'", Button.class);
    target.mSignInMessage = Utils.findRequiredViewAsType(source, R.id.sign_in_message, "field 'mSignInMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mProgressBar = null;
    target.mUserNameView = null;
    target.mUserStrokes = null;
    target.mEmailView = null;
    target.mEmailStrokes = null;
    target.mPasswordView = null;
    target.mPasswordIcon = null;
    target.mPasswordStrokes = null;
    target.mSignUpButton = null;
    target.mSignInMessage = null;
  }
}
