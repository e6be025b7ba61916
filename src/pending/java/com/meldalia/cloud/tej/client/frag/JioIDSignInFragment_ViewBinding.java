/*
 * Connects the sign-in fragment's fields and click handlers to its layout. The constructor finds
 * each required view by id and casts it into the matching field. For the clickable views, it
 * installs a debouncing listener that calls the fragment's handler method and keeps the view in
 * its own field. unbind nulls the fragment fields and then uses the kept views to detach the
 * listeners, so it must run once, after the constructor.
 */
package com.meldalia.cloud.tej.client.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;
import com.meldalia.cloud.tej.client.ui.JioCustomButton;
import com.meldalia.cloud.tej.client.ui.ViewPagerCustomDuration;

import jio.cloud.drive.R;

public class JioIDSignInFragment_ViewBinding implements Unbinder {
  /**
   * Target fragment; cleared on unbind so that a repeat call can be detected.
   */
  private JioIDSignInFragment target;

  /**
   * Clickable views kept only so that unbind can remove their listeners; the forgot-password view
   * has no fragment field, so this is its only reference.
   */
  private View googleLoginView;
  private View facebookLoginView;
  private View loginButtonView;
  private View signUpView;
  private View changeLanguageView;
  private View forgotPasswordView;

  @UiThread
  public JioIDSignInFragment_ViewBinding(final JioIDSignInFragment target, View source) {
    this.target = target;

    target.mTermsOfServiceTextView = Utils.findRequiredViewAsType(source, R.id.terms_of_service_text, "field 'mTermsOfServiceTextView'", TextView.class);
    target.mSocialLoginLayout = Utils.findRequiredViewAsType(source, R.id.non_jio_layout, "field 'mSocialLoginLayout'", LinearLayout.class);
    View view;
    // The description names both the field and the handler, and it appears in the exception if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.google_icon, "field 'mGoogleLogin' and method 'loginWithGoogle'");
    target.mGoogleLogin = Utils.castView(view, R.id.google_icon, "field 'mGoogleLogin'", ShapeFontButton.class);
    googleLoginView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too closely, so
    // a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_icon, "field 'mFaceBookLogin' and method 'loginWithFaceBook'");
    target.mFaceBookLogin = Utils.castView(view, R.id.facebook_icon, "field 'mFaceBookLogin'", ShapeFontButton.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithFaceBook();
      }
    });
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mTextUserName'", EditText.class);
    target.mTextPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mTextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_with_jio, "field 'mLoginButton' and method 'loginWithJioID'");
    target.mLoginButton = Utils.castView(view, R.id.login_with_jio, "field 'mLoginButton'", JioCustomButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginWithJioID();
      }
    });
    target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.login_fragment_container, "field 'mFragmentLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.create_jio_id, "field 'mCreateJioIdText' and method 'signUp'");
    target.mCreateJioIdText = Utils.castView(view, R.id.create_jio_id, "field 'mCreateJioIdText'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_language_jio_id, "field 'mChangeLanguage' and method 'changeLanguageClickedInLogin'");
    target.mChangeLanguage = Utils.castView(view, R.id.change_language_jio_id, "field 'mChangeLanguage'", TextView.class);
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeLanguageClickedInLogin();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPagerCustomDuration.class);
    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.textSwitcher, "field 'mTextSwitcher'", TextSwitcher.class);
    // Bound for its click handler only; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JioIDSignInFragment target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first; detaching then relies on this binding's own view
    // references, which are still set.
    target.mTermsOfServiceTextView = null;
    target.mSocialLoginLayout = null;
    target.mGoogleLogin = null;
    target.mFaceBookLogin = null;
    target.mTextUserName = null;
    target.mTextPassword = null;
    target.mLoginButton = null;
    target.mFragmentLayout = null;
    target.mCreateJioIdText = null;
    target.mChangeLanguage = null;
    target.mViewPager = null;
    target.mTextSwitcher = null;

    // Removing each listener drops the view's reference to the anonymous class that holds the
    // fragment.
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
