package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_verify_mobile} layout.
 */
public final class VerifyMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View progressView;

  @NonNull
  public final android.widget.Button verifyButton;

  @NonNull
  public final android.widget.TextView otpTitleText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView timerText;

  @NonNull
  public final android.widget.EditText otpInput;

  @NonNull
  public final android.widget.Button resendButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Button backButton;

  private VerifyMobileBinding(@NonNull LinearLayout rootView, @NonNull android.view.View progressView, @NonNull android.widget.Button verifyButton, @NonNull android.widget.TextView otpTitleText, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView timerText, @NonNull android.widget.EditText otpInput, @NonNull android.widget.Button resendButton, @NonNull android.widget.TextView titleText, @NonNull android.widget.Button backButton) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.verifyButton = verifyButton;
    this.otpTitleText = otpTitleText;
    this.messageText = messageText;
    this.timerText = timerText;
    this.otpInput = otpInput;
    this.resendButton = resendButton;
    this.titleText = titleText;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verify_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyMobileBinding bind(@NonNull View rootView) {
    return new VerifyMobileBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.verify_button),
        rootView.findViewById(R.id.otp_title_text),
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.timer_text),
        rootView.findViewById(R.id.otp_input),
        rootView.findViewById(R.id.resend_button),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.back_button));
  }
}
