package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code dialog_network_preference} layout.
 */
public final class DialogNetworkPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView headerTitle;

  @NonNull
  public final android.widget.TextView headerSubtext;

  @NonNull
  public final android.widget.TextView recommendedTitle;

  @NonNull
  public final android.widget.TextView wifiFreeCellularTitle;

  @NonNull
  public final android.widget.TextView wifiTitle;

  @NonNull
  public final android.widget.TextView wifiCellularTitle;

  @NonNull
  public final android.widget.TextView wifiCellularText;

  @NonNull
  public final android.widget.TextView wifiFreeCellularText;

  @NonNull
  public final android.widget.TextView dateSettingText;

  @NonNull
  public final android.widget.TextView termsOfText;

  @NonNull
  public final android.widget.Button applyBtn;

  @NonNull
  public final android.widget.TextView disagree;

  @NonNull
  public final android.widget.TextView agree;

  @NonNull
  public final android.widget.LinearLayout wifiCellularRadioContainer;

  @NonNull
  public final android.widget.LinearLayout wifiRadioContainer;

  @NonNull
  public final android.widget.LinearLayout wifiFreeCellularRadioContainer;

  @NonNull
  public final android.widget.TextView referralMsg;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView referralCode;

  @NonNull
  public final android.view.View backupAndReferral;

  @NonNull
  public final android.widget.CheckBox wifiRadio;

  @NonNull
  public final android.widget.CheckBox wifiCellularRadio;

  @NonNull
  public final android.widget.CheckBox wifiFreeCellularRadio;

  @NonNull
  public final android.widget.TextView networkPreference;

  private DialogNetworkPreferenceBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView headerTitle, @NonNull android.widget.TextView headerSubtext, @NonNull android.widget.TextView recommendedTitle, @NonNull android.widget.TextView wifiFreeCellularTitle, @NonNull android.widget.TextView wifiTitle, @NonNull android.widget.TextView wifiCellularTitle, @NonNull android.widget.TextView wifiCellularText, @NonNull android.widget.TextView wifiFreeCellularText, @NonNull android.widget.TextView dateSettingText, @NonNull android.widget.TextView termsOfText, @NonNull android.widget.Button applyBtn, @NonNull android.widget.TextView disagree, @NonNull android.widget.TextView agree, @NonNull android.widget.LinearLayout wifiCellularRadioContainer, @NonNull android.widget.LinearLayout wifiRadioContainer, @NonNull android.widget.LinearLayout wifiFreeCellularRadioContainer, @NonNull android.widget.TextView referralMsg, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView referralCode, @NonNull android.view.View backupAndReferral, @NonNull android.widget.CheckBox wifiRadio, @NonNull android.widget.CheckBox wifiCellularRadio, @NonNull android.widget.CheckBox wifiFreeCellularRadio, @NonNull android.widget.TextView networkPreference) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.headerSubtext = headerSubtext;
    this.recommendedTitle = recommendedTitle;
    this.wifiFreeCellularTitle = wifiFreeCellularTitle;
    this.wifiTitle = wifiTitle;
    this.wifiCellularTitle = wifiCellularTitle;
    this.wifiCellularText = wifiCellularText;
    this.wifiFreeCellularText = wifiFreeCellularText;
    this.dateSettingText = dateSettingText;
    this.termsOfText = termsOfText;
    this.applyBtn = applyBtn;
    this.disagree = disagree;
    this.agree = agree;
    this.wifiCellularRadioContainer = wifiCellularRadioContainer;
    this.wifiRadioContainer = wifiRadioContainer;
    this.wifiFreeCellularRadioContainer = wifiFreeCellularRadioContainer;
    this.referralMsg = referralMsg;
    this.progressBar = progressBar;
    this.referralCode = referralCode;
    this.backupAndReferral = backupAndReferral;
    this.wifiRadio = wifiRadio;
    this.wifiCellularRadio = wifiCellularRadio;
    this.wifiFreeCellularRadio = wifiFreeCellularRadio;
    this.networkPreference = networkPreference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_network_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkPreferenceBinding bind(@NonNull View rootView) {
    return new DialogNetworkPreferenceBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.header_title),
        rootView.findViewById(R.id.header_subtext),
        rootView.findViewById(R.id.recommended_title),
        rootView.findViewById(R.id.wifi_free_cellular_title),
        rootView.findViewById(R.id.wifi_title),
        rootView.findViewById(R.id.wifi_cellular_title),
        rootView.findViewById(R.id.wifi_cellular_text),
        rootView.findViewById(R.id.wifi_free_cellular_text),
        rootView.findViewById(R.id.date_setting_text),
        rootView.findViewById(R.id.terms_of_text),
        rootView.findViewById(R.id.apply_btn),
        rootView.findViewById(R.id.disagree),
        rootView.findViewById(R.id.agree),
        rootView.findViewById(R.id.wifi_cellular_radio_container),
        rootView.findViewById(R.id.wifi_radio_container),
        rootView.findViewById(R.id.wifi_free_cellular_radio_container),
        rootView.findViewById(R.id.referral_msg),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.referral_code),
        rootView.findViewById(R.id.backup_and_referral),
        rootView.findViewById(R.id.wifi_radio),
        rootView.findViewById(R.id.wifi_cellular_radio),
        rootView.findViewById(R.id.wifi_free_cellular_radio),
        rootView.findViewById(R.id.network_preference));
  }
}
