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

/** View binding of the private folder's create or reset password screen (layout fragment_pf_create_password). */
public final class FragmentPfCreateResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ShapeFontButton btnBack;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final EditText etPassphrase;
  @NonNull
  public final ShapeFontButton btnShowEntry;
  @NonNull
  public final EditText etConfirmPassphrase;
  @NonNull
  public final ShapeFontButton btnShowConfirm;
  @NonNull
  public final TextView tvError;
  @NonNull
  public final TextView tvForgotMessage;
  @NonNull
  public final TextView tvOtpDescription;
  @NonNull
  public final Button btnGetOtp;
  @NonNull
  public final View btnDismissKeyboard;
  @NonNull
  public final ProgressBar progressBar;

  private FragmentPfCreateResetPasswordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.btnBack = StbPinCreateBinding.required(rootView, R.id.btn_back);
    this.tvTitle = StbPinCreateBinding.required(rootView, R.id.tv_title);
    this.etPassphrase = StbPinCreateBinding.required(rootView, R.id.et_passphrase);
    this.btnShowEntry = StbPinCreateBinding.required(rootView, R.id.btn_show_entry);
    this.etConfirmPassphrase = StbPinCreateBinding.required(rootView, R.id.et_confirm_passphrase);
    this.btnShowConfirm = StbPinCreateBinding.required(rootView, R.id.btn_show_confirm);
    this.tvError = StbPinCreateBinding.required(rootView, R.id.tv_error);
    this.tvForgotMessage = StbPinCreateBinding.required(rootView, R.id.tv_forgot_message);
    this.tvOtpDescription = StbPinCreateBinding.required(rootView, R.id.tv_otp_description);
    this.btnGetOtp = StbPinCreateBinding.required(rootView, R.id.btn_get_otp);
    this.btnDismissKeyboard = StbPinCreateBinding.required(rootView, R.id.btn_dismiss_keyboard);
    this.progressBar = StbPinCreateBinding.required(rootView, R.id.progress_bar);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPfCreateResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pf_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPfCreateResetPasswordBinding bind(@NonNull View rootView) {
    return new FragmentPfCreateResetPasswordBinding((LinearLayout) rootView);
  }
}
