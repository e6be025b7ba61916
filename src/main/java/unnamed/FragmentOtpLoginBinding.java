package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_otp_login} layout.
 */
public final class FragmentOtpLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText otpInput;

  @NonNull
  public final android.widget.TextView numberInput;

  @NonNull
  public final android.widget.EditText editNumberButton;

  @NonNull
  public final android.widget.Button languageButton;

  @NonNull
  public final android.widget.Button resendOtpButton;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.view.View enterpriseLoginView;

  @NonNull
  public final android.widget.TextView agreementText;

  @NonNull
  public final android.webkit.WebView webViewOverlay;

  @NonNull
  public final android.widget.TextView titleText;

  private FragmentOtpLoginBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText otpInput, @NonNull android.widget.TextView numberInput, @NonNull android.widget.EditText editNumberButton, @NonNull android.widget.Button languageButton, @NonNull android.widget.Button resendOtpButton, @NonNull android.widget.Button loginButton, @NonNull android.view.View enterpriseLoginView, @NonNull android.widget.TextView agreementText, @NonNull android.webkit.WebView webViewOverlay, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.otpInput = otpInput;
    this.numberInput = numberInput;
    this.editNumberButton = editNumberButton;
    this.languageButton = languageButton;
    this.resendOtpButton = resendOtpButton;
    this.loginButton = loginButton;
    this.enterpriseLoginView = enterpriseLoginView;
    this.agreementText = agreementText;
    this.webViewOverlay = webViewOverlay;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpLoginBinding bind(@NonNull View rootView) {
    return new FragmentOtpLoginBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.otp_input),
        rootView.findViewById(R.id.number_input),
        rootView.findViewById(R.id.edit_number_button),
        rootView.findViewById(R.id.language_button),
        rootView.findViewById(R.id.resend_otp_button),
        rootView.findViewById(R.id.login_button),
        rootView.findViewById(R.id.enterprise_login_view),
        rootView.findViewById(R.id.agreement_text),
        rootView.findViewById(R.id.web_view_overlay),
        rootView.findViewById(R.id.title_text));
  }
}
