/*
 * Binds the mOtpEditText entry, the verify button, the resend view, the progress bar and the title
 * and hint texts of a VerifyMobileActivity, and sends toolbar back clicks to
 * onClickToolbarBackButton. The constructor needs source to already contain all these ids. Unbind
 * then nulls each field and removes the back listener, and it throws if called a second time.
 */
package com.meldalia.cloud.tej.amiko.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;

import jio.cloud.drive.R;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  /**
   * Held so unbind can clear its listener, because the activity itself keeps no reference to this
   * button.
   */
  private View backButtonView;

  @UiThread
  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.mOtpEditText = Utils.findRequiredViewAsType(source, R.id.opt_editText, "field 'mOtpEditText'", EditText.class);
    target.mVerifyButton = Utils.findRequiredViewAsType(source, R.id.otp_verify_button, "field 'mVerifyButton'", Button.class);
    // Bound as a plain TextView, so any text view with this id satisfies the lookup for the resend
    // control.
    target.mResendOTPView = Utils.findRequiredViewAsType(source, R.id.otp_resend_button, "field 'mResendOTPView'", TextView.class);
    target.mOTPProgressBar = Utils.findRequiredViewAsType(source, R.id.otp_progress_bar, "field 'mOTPProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'mProgressTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'mTitleTextView'", AMTextView.class);
    target.mHintTextView = Utils.findRequiredViewAsType(source, R.id.hint_textView, "field 'mHintTextView'", AMTextView.class);
    // Looked up without a type cast, since only its click events are used.
    view = Utils.findRequiredView(source, R.id.fragment_app_setting_back_button, "method 'onClickToolbarBackButton'");
    backButtonView = view;
    // The listener captures target, which is why the constructor parameter is final. Debouncing
    // filters out repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickToolbarBackButton(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mOtpEditText = null;
    target.mVerifyButton = null;
    target.mResendOTPView = null;
    target.mOTPProgressBar = null;
    target.mProgressTextView = null;
    target.mTitleTextView = null;
    target.mHintTextView = null;

    // Detached so the view stops keeping the activity reachable through the listener.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
