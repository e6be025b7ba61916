package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code jio_id_otp_login} layout.
 */
public final class JioIdOtpLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText otpInput;

  @NonNull
  public final android.widget.TextView verifyMobileLabel;

  @NonNull
  public final android.widget.TextView mobileNumberView;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.FontView editMobileIcon;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.Button resendButton;

  @NonNull
  public final android.widget.Button backButton;

  private JioIdOtpLoginBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText otpInput, @NonNull android.widget.TextView verifyMobileLabel, @NonNull android.widget.TextView mobileNumberView, @NonNull com.meldalia.cloud.tej.client.fonticon.FontView editMobileIcon, @NonNull android.widget.Button loginButton, @NonNull android.widget.Button resendButton, @NonNull android.widget.Button backButton) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.verifyMobileLabel = verifyMobileLabel;
    this.mobileNumberView = mobileNumberView;
    this.editMobileIcon = editMobileIcon;
    this.loginButton = loginButton;
    this.resendButton = resendButton;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JioIdOtpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JioIdOtpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jio_id_otp_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JioIdOtpLoginBinding bind(@NonNull View rootView) {
    return new JioIdOtpLoginBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.otp_input),
        rootView.findViewById(R.id.verify_mobile_label),
        rootView.findViewById(R.id.mobile_number_view),
        rootView.findViewById(R.id.edit_mobile_icon),
        rootView.findViewById(R.id.login_button),
        rootView.findViewById(R.id.resend_button),
        rootView.findViewById(R.id.back_button));
  }
}
