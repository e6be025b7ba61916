package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code verify_email} layout.
 */
public final class VerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button verifyButton;

  @NonNull
  public final android.widget.TextView emailOrMobileText;

  @NonNull
  public final android.widget.EditText otpInput;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.view.View separator;

  @NonNull
  public final android.widget.TextView infoText;

  @NonNull
  public final android.widget.TextView thankYouText;

  @NonNull
  public final android.widget.TextView resendOtpText;

  @NonNull
  public final android.widget.TextView maxLimitText;

  @NonNull
  public final android.widget.TextView benefitText;

  @NonNull
  public final android.widget.TextView benefitSubText;

  @NonNull
  public final android.widget.Button okButton;

  @NonNull
  public final android.widget.TextView otpSentToText;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.view.View successView;

  @NonNull
  public final android.view.View waitingView;

  private VerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button verifyButton, @NonNull android.widget.TextView emailOrMobileText, @NonNull android.widget.EditText otpInput, @NonNull android.widget.TextView titleText, @NonNull android.view.View separator, @NonNull android.widget.TextView infoText, @NonNull android.widget.TextView thankYouText, @NonNull android.widget.TextView resendOtpText, @NonNull android.widget.TextView maxLimitText, @NonNull android.widget.TextView benefitText, @NonNull android.widget.TextView benefitSubText, @NonNull android.widget.Button okButton, @NonNull android.widget.TextView otpSentToText, @NonNull android.widget.Button backButton, @NonNull android.view.View successView, @NonNull android.view.View waitingView) {
    this.rootView = rootView;
    this.verifyButton = verifyButton;
    this.emailOrMobileText = emailOrMobileText;
    this.otpInput = otpInput;
    this.titleText = titleText;
    this.separator = separator;
    this.infoText = infoText;
    this.thankYouText = thankYouText;
    this.resendOtpText = resendOtpText;
    this.maxLimitText = maxLimitText;
    this.benefitText = benefitText;
    this.benefitSubText = benefitSubText;
    this.okButton = okButton;
    this.otpSentToText = otpSentToText;
    this.backButton = backButton;
    this.successView = successView;
    this.waitingView = waitingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyEmailBinding bind(@NonNull View rootView) {
    return new VerifyEmailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.verify_button),
        rootView.findViewById(R.id.email_or_mobile_text),
        rootView.findViewById(R.id.otp_input),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.separator),
        rootView.findViewById(R.id.info_text),
        rootView.findViewById(R.id.thank_you_text),
        rootView.findViewById(R.id.resend_otp_text),
        rootView.findViewById(R.id.max_limit_text),
        rootView.findViewById(R.id.benefit_text),
        rootView.findViewById(R.id.benefit_sub_text),
        rootView.findViewById(R.id.ok_button),
        rootView.findViewById(R.id.otp_sent_to_text),
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.success_view),
        rootView.findViewById(R.id.waiting_view));
  }
}
