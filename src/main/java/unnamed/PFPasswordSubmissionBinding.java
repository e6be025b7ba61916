package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

import jio.cloud.drive.R;

/** View binding of the private folder's password check (layout fragment_pf_password_submission); the root is parentLayout. */
public final class PFPasswordSubmissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout parentLayout;
  @NonNull
  public final ShapeFontButton backButton;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final EditText passphraseInput;
  @NonNull
  public final ShapeFontButton passwordVisibilityButton;
  @NonNull
  public final TextView errorMessageText;
  @NonNull
  public final TextView helperText;
  @NonNull
  public final Button submitButton;
  @NonNull
  public final ProgressBar progressSpinner;

  private PFPasswordSubmissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.parentLayout = rootView;
    this.backButton = StbPinCreateBinding.required(rootView, R.id.back_button);
    this.titleText = StbPinCreateBinding.required(rootView, R.id.title_text);
    this.passphraseInput = StbPinCreateBinding.required(rootView, R.id.passphrase_input);
    this.passwordVisibilityButton = StbPinCreateBinding.required(rootView, R.id.password_visibility_button);
    this.errorMessageText = StbPinCreateBinding.required(rootView, R.id.error_message_text);
    this.helperText = StbPinCreateBinding.required(rootView, R.id.helper_text);
    this.submitButton = StbPinCreateBinding.required(rootView, R.id.submit_button);
    this.progressSpinner = StbPinCreateBinding.required(rootView, R.id.progress_spinner);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFPasswordSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pf_password_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFPasswordSubmissionBinding bind(@NonNull View rootView) {
    return new PFPasswordSubmissionBinding((LinearLayout) rootView);
  }
}
