package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_passphrase_submission} layout (PassphraseSubmissionScreen).
 */
public final class PassphraseSubmissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText passphraseEntry;

  @NonNull
  public final FrameLayout passwordVisibilityToggle;

  @NonNull
  public final ShapeFontButton passwordIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button forgotButton;

  private PassphraseSubmissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout, @NonNull TextView description, @NonNull EditText passphraseEntry, @NonNull FrameLayout passwordVisibilityToggle, @NonNull ShapeFontButton passwordIcon, @NonNull TextView errorText, @NonNull ProgressBar spinner, @NonNull Button submitButton, @NonNull Button forgotButton) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.description = description;
    this.passphraseEntry = passphraseEntry;
    this.passwordVisibilityToggle = passwordVisibilityToggle;
    this.passwordIcon = passwordIcon;
    this.errorText = errorText;
    this.spinner = spinner;
    this.submitButton = submitButton;
    this.forgotButton = forgotButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassphraseSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassphraseSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_passphrase_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassphraseSubmissionBinding bind(@NonNull View rootView) {
    return new PassphraseSubmissionBinding(
        (LinearLayout) rootView,
        (LinearLayout) rootView,
        (TextView) rootView.findViewById(R.id.passphrase_description),
        (EditText) rootView.findViewById(R.id.passphrase_entry),
        (FrameLayout) rootView.findViewById(R.id.password_visibility_toggle),
        (ShapeFontButton) rootView.findViewById(R.id.password_icon),
        (TextView) rootView.findViewById(R.id.error_text),
        (ProgressBar) rootView.findViewById(R.id.spinner),
        (Button) rootView.findViewById(R.id.submit_button),
        (Button) rootView.findViewById(R.id.forgot_button));
  }
}
