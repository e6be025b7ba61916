/*
 * Connects SigninFragment's annotated fields to the views of its inflated layout and clears them
 * again later. The constructor looks up each id in source through ButterKnife's Utils, and a
 * missing view makes the lookup throw with the field name in its message. unbind may succeed only
 * once, because it drops target before nulling the fields.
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

public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * target is null once unbind has run, and that null is how a second unbind call is detected.
   */
  private SigninFragment target;

  @UiThread
  public SigninFragment_ViewBinding(SigninFragment target, View source) {
    this.target = target;

    // The AsType variants also cast to the declared widget class, while plain findRequiredView
    // returns a View for the fields typed as View.
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", EditText.class);
    target.mEmailStrokes = Utils.findRequiredView(source, R.id.email_strokes, "field 'mEmailStrokes'");
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    target.mPasswordIcon = Utils.findRequiredViewAsType(source, R.id.password_icon, "field 'mPasswordIcon'", ShapeFontButton.class);
    target.mPasswordStrokes = Utils.findRequiredView(source, R.id.password_strokes, "field 'mPasswordStrokes'");
    target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.login_sign_in_button, "field 'mSignInButton'", Button.class);
    target.mGLoginButton = Utils.findRequiredView(source, R.id.g_login_button, "field 'mGLoginButton'");
    target.mFBLoginButton = Utils.findRequiredView(source, R.id.fb_login_button, "field 'mFBLoginButton'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mSignUpButton = Utils.findRequiredViewAsType(source, R.id.login_sign_up_button, "field 'mSignUpButton'", TextView.class);
    target.mForgotPasswordButton = Utils.findRequiredViewAsType(source, R.id.forgot_password_button, "field 'mForgotPasswordButton'", TextView.class);
    target.mLoginSocialTitle = Utils.findRequiredViewAsType(source, R.id.login_social_title, "field 'mLoginSocialTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninFragment target = this.target;
    // A second unbind call throws here instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailView = null;
    target.mEmailStrokes = null;
    target.mPasswordView = null;
    target.mPasswordIcon = null;
    target.mPasswordStrokes = null;
    target.mSignInButton = null;
    target.mGLoginButton = null;
    target.mFBLoginButton = null;
    target.mProgressBar = null;
    target.mSignUpButton = null;
    target.mForgotPasswordButton = null;
    target.mLoginSocialTitle = null;
  }
}
