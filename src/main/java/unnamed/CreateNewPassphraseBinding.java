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
 * View binding of the {@code fragment_create_new_passphrase} layout (CreateNewPassphraseScreen).
 */
public final class CreateNewPassphraseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ShapeFontButton backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView noteDescription;

  @NonNull
  public final EditText passphraseEntry;

  @NonNull
  public final FrameLayout entryVisibilityToggle;

  @NonNull
  public final ShapeFontButton entryVisibilityIcon;

  @NonNull
  public final EditText passphraseReentry;

  @NonNull
  public final FrameLayout reentryVisibilityToggle;

  @NonNull
  public final ShapeFontButton reentryVisibilityIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPassphraseMessage;

  @NonNull
  public final TextView otpDescription;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button getOtpButton;

  private CreateNewPassphraseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout, @NonNull ShapeFontButton backButton, @NonNull TextView titleText, @NonNull TextView noteTitle, @NonNull TextView noteDescription, @NonNull EditText passphraseEntry, @NonNull FrameLayout entryVisibilityToggle, @NonNull ShapeFontButton entryVisibilityIcon, @NonNull EditText passphraseReentry, @NonNull FrameLayout reentryVisibilityToggle, @NonNull ShapeFontButton reentryVisibilityIcon, @NonNull TextView errorText, @NonNull TextView forgotPassphraseMessage, @NonNull TextView otpDescription, @NonNull ProgressBar progressBar, @NonNull Button getOtpButton) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.noteTitle = noteTitle;
    this.noteDescription = noteDescription;
    this.passphraseEntry = passphraseEntry;
    this.entryVisibilityToggle = entryVisibilityToggle;
    this.entryVisibilityIcon = entryVisibilityIcon;
    this.passphraseReentry = passphraseReentry;
    this.reentryVisibilityToggle = reentryVisibilityToggle;
    this.reentryVisibilityIcon = reentryVisibilityIcon;
    this.errorText = errorText;
    this.forgotPassphraseMessage = forgotPassphraseMessage;
    this.otpDescription = otpDescription;
    this.progressBar = progressBar;
    this.getOtpButton = getOtpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewPassphraseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNewPassphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_new_passphrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewPassphraseBinding bind(@NonNull View rootView) {
    return new CreateNewPassphraseBinding(
        (LinearLayout) rootView,
        (LinearLayout) rootView,
        (ShapeFontButton) rootView.findViewById(R.id.back_button),
        (TextView) rootView.findViewById(R.id.title_text),
        (TextView) rootView.findViewById(R.id.note_title),
        (TextView) rootView.findViewById(R.id.note_description),
        (EditText) rootView.findViewById(R.id.passphrase_entry),
        (FrameLayout) rootView.findViewById(R.id.entry_visibility_toggle),
        (ShapeFontButton) rootView.findViewById(R.id.entry_visibility_icon),
        (EditText) rootView.findViewById(R.id.passphrase_reentry),
        (FrameLayout) rootView.findViewById(R.id.reentry_visibility_toggle),
        (ShapeFontButton) rootView.findViewById(R.id.reentry_visibility_icon),
        (TextView) rootView.findViewById(R.id.error_text),
        (TextView) rootView.findViewById(R.id.forgot_passphrase_message),
        (TextView) rootView.findViewById(R.id.otp_description),
        (ProgressBar) rootView.findViewById(R.id.progress_bar),
        (Button) rootView.findViewById(R.id.get_otp_button));
  }
}
