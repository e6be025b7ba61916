package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code jio_id_send_otp} layout.
 */
public final class JioIdSendOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText enterMobileOrEmailEt;

  @NonNull
  public final android.widget.Button sendOTPBtn;

  @NonNull
  public final android.widget.ImageView backArrow;

  @NonNull
  public final android.widget.TextView welcomeToBrateRiaPC;

  @NonNull
  public final android.widget.TextView sendOtpBrateRiaPCSubtext;

  @NonNull
  public final android.widget.TextView mobileNumberInfoDynamicTV;

  @NonNull
  public final android.view.View mobileNumberInfoLL;

  private JioIdSendOtpBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText enterMobileOrEmailEt, @NonNull android.widget.Button sendOTPBtn, @NonNull android.widget.ImageView backArrow, @NonNull android.widget.TextView welcomeToBrateRiaPC, @NonNull android.widget.TextView sendOtpBrateRiaPCSubtext, @NonNull android.widget.TextView mobileNumberInfoDynamicTV, @NonNull android.view.View mobileNumberInfoLL) {
    this.rootView = rootView;
    this.enterMobileOrEmailEt = enterMobileOrEmailEt;
    this.sendOTPBtn = sendOTPBtn;
    this.backArrow = backArrow;
    this.welcomeToBrateRiaPC = welcomeToBrateRiaPC;
    this.sendOtpBrateRiaPCSubtext = sendOtpBrateRiaPCSubtext;
    this.mobileNumberInfoDynamicTV = mobileNumberInfoDynamicTV;
    this.mobileNumberInfoLL = mobileNumberInfoLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JioIdSendOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JioIdSendOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jio_id_send_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JioIdSendOtpBinding bind(@NonNull View rootView) {
    return new JioIdSendOtpBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.enter_mobile_or_email_et),
        rootView.findViewById(R.id.send_otpbtn),
        rootView.findViewById(R.id.back_arrow),
        rootView.findViewById(R.id.welcome_to_brate_ria_pc),
        rootView.findViewById(R.id.send_otp_brate_ria_pcsubtext),
        rootView.findViewById(R.id.mobile_number_info_dynamic_tv),
        rootView.findViewById(R.id.mobile_number_info_ll));
  }
}
