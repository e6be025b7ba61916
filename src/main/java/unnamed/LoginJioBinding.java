package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code login_jio} layout.
 */
public final class LoginJioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView termsOfServiceTextView;

  @NonNull
  public final android.widget.TextView socialLoginLayout;

  @NonNull
  public final android.widget.EditText textUserName;

  @NonNull
  public final android.widget.EditText textPassword;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.JioCustomButton loginButton;

  @NonNull
  public final android.widget.FrameLayout fragmentLayout;

  @NonNull
  public final android.widget.TextView createJioIdText;

  @NonNull
  public final android.widget.TextView changeLanguage;

  @NonNull
  public final android.widget.LinearLayout faceBookLogin;

  @NonNull
  public final android.widget.LinearLayout googleLogin;

  @NonNull
  public final android.widget.TextView forgotPassword;

  @NonNull
  public final android.widget.TextView loginOptionsText;

  @NonNull
  public final android.widget.TextView googleText;

  @NonNull
  public final android.widget.TextView facebookText;

  private LoginJioBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView termsOfServiceTextView, @NonNull android.widget.TextView socialLoginLayout, @NonNull android.widget.EditText textUserName, @NonNull android.widget.EditText textPassword, @NonNull com.meldalia.cloud.tej.client.ui.JioCustomButton loginButton, @NonNull android.widget.FrameLayout fragmentLayout, @NonNull android.widget.TextView createJioIdText, @NonNull android.widget.TextView changeLanguage, @NonNull android.widget.LinearLayout faceBookLogin, @NonNull android.widget.LinearLayout googleLogin, @NonNull android.widget.TextView forgotPassword, @NonNull android.widget.TextView loginOptionsText, @NonNull android.widget.TextView googleText, @NonNull android.widget.TextView facebookText) {
    this.rootView = rootView;
    this.termsOfServiceTextView = termsOfServiceTextView;
    this.socialLoginLayout = socialLoginLayout;
    this.textUserName = textUserName;
    this.textPassword = textPassword;
    this.loginButton = loginButton;
    this.fragmentLayout = fragmentLayout;
    this.createJioIdText = createJioIdText;
    this.changeLanguage = changeLanguage;
    this.faceBookLogin = faceBookLogin;
    this.googleLogin = googleLogin;
    this.forgotPassword = forgotPassword;
    this.loginOptionsText = loginOptionsText;
    this.googleText = googleText;
    this.facebookText = facebookText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginJioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginJioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_jio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginJioBinding bind(@NonNull View rootView) {
    return new LoginJioBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.terms_of_service_text_view),
        rootView.findViewById(R.id.social_login_layout),
        rootView.findViewById(R.id.text_user_name),
        rootView.findViewById(R.id.text_password),
        rootView.findViewById(R.id.login_button),
        rootView.findViewById(R.id.fragment_layout),
        rootView.findViewById(R.id.create_jio_id_text),
        rootView.findViewById(R.id.change_language),
        rootView.findViewById(R.id.face_book_login),
        rootView.findViewById(R.id.google_login),
        rootView.findViewById(R.id.forgot_password),
        rootView.findViewById(R.id.login_options_text),
        rootView.findViewById(R.id.google_text),
        rootView.findViewById(R.id.facebook_text));
  }
}
