package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code edit_email_mobile_varify} layout.
 */
public final class EditEmailMobileVarifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout emailLayout;

  @NonNull
  public final android.widget.LinearLayout mobileLayout;

  @NonNull
  public final android.widget.TextView verifyText;

  @NonNull
  public final android.widget.EditText emailEdit;

  @NonNull
  public final android.widget.EditText mobileEdit;

  @NonNull
  public final android.widget.Button clearMobileButton;

  @NonNull
  public final android.widget.Button clearEmailButton;

  @NonNull
  public final android.widget.TextView mobileErrorText;

  @NonNull
  public final android.widget.TextView emailErrorText;

  @NonNull
  public final android.widget.ImageView backArrow;

  @NonNull
  public final android.widget.TextView mobileLabel;

  @NonNull
  public final android.widget.TextView emailLabel;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private EditEmailMobileVarifyBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.LinearLayout emailLayout, @NonNull android.widget.LinearLayout mobileLayout, @NonNull android.widget.TextView verifyText, @NonNull android.widget.EditText emailEdit, @NonNull android.widget.EditText mobileEdit, @NonNull android.widget.Button clearMobileButton, @NonNull android.widget.Button clearEmailButton, @NonNull android.widget.TextView mobileErrorText, @NonNull android.widget.TextView emailErrorText, @NonNull android.widget.ImageView backArrow, @NonNull android.widget.TextView mobileLabel, @NonNull android.widget.TextView emailLabel, @NonNull android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.emailLayout = emailLayout;
    this.mobileLayout = mobileLayout;
    this.verifyText = verifyText;
    this.emailEdit = emailEdit;
    this.mobileEdit = mobileEdit;
    this.clearMobileButton = clearMobileButton;
    this.clearEmailButton = clearEmailButton;
    this.mobileErrorText = mobileErrorText;
    this.emailErrorText = emailErrorText;
    this.backArrow = backArrow;
    this.mobileLabel = mobileLabel;
    this.emailLabel = emailLabel;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEmailMobileVarifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEmailMobileVarifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_email_mobile_varify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEmailMobileVarifyBinding bind(@NonNull View rootView) {
    return new EditEmailMobileVarifyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.email_layout),
        rootView.findViewById(R.id.mobile_layout),
        rootView.findViewById(R.id.verify_text),
        rootView.findViewById(R.id.email_edit),
        rootView.findViewById(R.id.mobile_edit),
        rootView.findViewById(R.id.clear_mobile_button),
        rootView.findViewById(R.id.clear_email_button),
        rootView.findViewById(R.id.mobile_error_text),
        rootView.findViewById(R.id.email_error_text),
        rootView.findViewById(R.id.back_arrow),
        rootView.findViewById(R.id.mobile_label),
        rootView.findViewById(R.id.email_label),
        rootView.findViewById(R.id.progress_bar));
  }
}
