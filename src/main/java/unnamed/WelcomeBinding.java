package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code welcome} layout.
 */
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView appName;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView signinText;

  @NonNull
  public final android.widget.TextView welcomeText;

  private WelcomeBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView appName, @NonNull android.widget.TextView title, @NonNull android.widget.TextView signinText, @NonNull android.widget.TextView welcomeText) {
    this.rootView = rootView;
    this.appName = appName;
    this.title = title;
    this.signinText = signinText;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    return new WelcomeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.app_name),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.signin_text),
        rootView.findViewById(R.id.welcome_text));
  }
}
