package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_verify_login} layout.
 */
public final class FragmentVerifyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView maskedEmailText;

  @NonNull
  public final android.widget.TextView contactText;

  @NonNull
  public final android.widget.TextView contactTextAfterOtp;

  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.TextView resendOtpText;

  @NonNull
  public final android.widget.TextView dataSafeText;

  @NonNull
  public final android.widget.EditText otpInput;

  @NonNull
  public final android.widget.TextView titleText;

  private FragmentVerifyLoginBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView maskedEmailText, @NonNull android.widget.TextView contactText, @NonNull android.widget.TextView contactTextAfterOtp, @NonNull android.widget.Button actionButton, @NonNull android.widget.Button backButton, @NonNull android.widget.TextView resendOtpText, @NonNull android.widget.TextView dataSafeText, @NonNull android.widget.EditText otpInput, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.maskedEmailText = maskedEmailText;
    this.contactText = contactText;
    this.contactTextAfterOtp = contactTextAfterOtp;
    this.actionButton = actionButton;
    this.backButton = backButton;
    this.resendOtpText = resendOtpText;
    this.dataSafeText = dataSafeText;
    this.otpInput = otpInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyLoginBinding bind(@NonNull View rootView) {
    return new FragmentVerifyLoginBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.masked_email_text),
        rootView.findViewById(R.id.contact_text),
        rootView.findViewById(R.id.contact_text_after_otp),
        rootView.findViewById(R.id.action_button),
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.resend_otp_text),
        rootView.findViewById(R.id.data_safe_text),
        rootView.findViewById(R.id.otp_input),
        rootView.findViewById(R.id.title_text));
  }
}
