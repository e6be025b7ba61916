package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_welcome_back} layout.
 */
public final class WelcomeBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView welcomeText;

  @NonNull
  public final android.widget.TextView storageText;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView usedText;

  @NonNull
  public final android.widget.TextView missedText;

  @NonNull
  public final android.widget.TextView storageConsumedText;

  @NonNull
  public final android.widget.TextView continueText;

  @NonNull
  public final android.widget.TextView notYourAccountText;

  @NonNull
  public final android.widget.TextView dontWorryText;

  @NonNull
  public final android.widget.TextView verifyEmailText;

  @NonNull
  public final android.widget.Button letsGoButton;

  @NonNull
  public final android.widget.TextView welcomeScOfText;

  @NonNull
  public final android.widget.TextView welcomeScStorageText;

  private WelcomeBackBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView welcomeText, @NonNull android.widget.TextView storageText, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView usedText, @NonNull android.widget.TextView missedText, @NonNull android.widget.TextView storageConsumedText, @NonNull android.widget.TextView continueText, @NonNull android.widget.TextView notYourAccountText, @NonNull android.widget.TextView dontWorryText, @NonNull android.widget.TextView verifyEmailText, @NonNull android.widget.Button letsGoButton, @NonNull android.widget.TextView welcomeScOfText, @NonNull android.widget.TextView welcomeScStorageText) {
    this.rootView = rootView;
    this.welcomeText = welcomeText;
    this.storageText = storageText;
    this.progressBar = progressBar;
    this.usedText = usedText;
    this.missedText = missedText;
    this.storageConsumedText = storageConsumedText;
    this.continueText = continueText;
    this.notYourAccountText = notYourAccountText;
    this.dontWorryText = dontWorryText;
    this.verifyEmailText = verifyEmailText;
    this.letsGoButton = letsGoButton;
    this.welcomeScOfText = welcomeScOfText;
    this.welcomeScStorageText = welcomeScStorageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBackBinding bind(@NonNull View rootView) {
    return new WelcomeBackBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.welcome_text),
        rootView.findViewById(R.id.storage_text),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.used_text),
        rootView.findViewById(R.id.missed_text),
        rootView.findViewById(R.id.storage_consumed_text),
        rootView.findViewById(R.id.continue_text),
        rootView.findViewById(R.id.not_your_account_text),
        rootView.findViewById(R.id.dont_worry_text),
        rootView.findViewById(R.id.verify_email_text),
        rootView.findViewById(R.id.lets_go_button),
        rootView.findViewById(R.id.welcome_sc_of_text),
        rootView.findViewById(R.id.welcome_sc_storage_text));
  }
}
