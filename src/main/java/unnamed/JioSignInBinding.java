package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code jio_sign_in} layout.
 */
public final class JioSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView termsOfServiceTextView;

  @NonNull
  public final android.widget.TextView socialLoginLayout;

  @NonNull
  public final android.widget.TextView textUserName;

  @NonNull
  public final android.view.View textPassword;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.LinearLayout fragmentLayout;

  @NonNull
  public final android.widget.TextView createJioIdText;

  @NonNull
  public final android.widget.TextView changeLanguage;

  @NonNull
  public final android.view.View faceBookLogin;

  @NonNull
  public final android.view.View googleLogin;

  @NonNull
  public final android.widget.TextView forgotPassword;

  @NonNull
  public final android.widget.TextView loginOptionsText;

  @NonNull
  public final android.widget.TextView googleText;

  @NonNull
  public final android.widget.TextView facebookText;

  private JioSignInBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView termsOfServiceTextView, @NonNull android.widget.TextView socialLoginLayout, @NonNull android.widget.TextView textUserName, @NonNull android.view.View textPassword, @NonNull android.widget.Button loginButton, @NonNull android.widget.LinearLayout fragmentLayout, @NonNull android.widget.TextView createJioIdText, @NonNull android.widget.TextView changeLanguage, @NonNull android.view.View faceBookLogin, @NonNull android.view.View googleLogin, @NonNull android.widget.TextView forgotPassword, @NonNull android.widget.TextView loginOptionsText, @NonNull android.widget.TextView googleText, @NonNull android.widget.TextView facebookText) {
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
  public static JioSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JioSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jio_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JioSignInBinding bind(@NonNull View rootView) {
    return new JioSignInBinding((LinearLayout) rootView,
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
