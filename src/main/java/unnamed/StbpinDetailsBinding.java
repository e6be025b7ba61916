package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import jio.cloud.drive.R;

/** View binding of the set-top box PIN setting (layout fragment_stbpin_details, StbpinDetailsFreagment). */
public final class StbpinDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final StbpinToolbarBinding toolbar;
  @NonNull
  public final LinearLayout stbPinLayout;
  @NonNull
  public final TextView pinSettingTitle;
  @NonNull
  public final SwitchCompat stbPinSwitch;
  @NonNull
  public final TextView stbPinInfoText;
  @NonNull
  public final LinearLayout sameAccountLayout;
  @NonNull
  public final TextView userTitleText;
  @NonNull
  public final TextView userNameText;
  @NonNull
  public final TextView userDetailText;
  @NonNull
  public final TextView sameAccountInfoText;
  @NonNull
  public final LinearLayout forgotPinLayout;
  @NonNull
  public final TextView forgotPinText;
  @NonNull
  public final TextView forgotInfoText;

  private StbpinDetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = StbpinToolbarBinding.bind(StbPinCreateBinding.required(rootView, R.id.toolbar));
    this.stbPinLayout = StbPinCreateBinding.required(rootView, R.id.stb_pin_layout);
    this.pinSettingTitle = StbPinCreateBinding.required(rootView, R.id.pin_setting_title);
    this.stbPinSwitch = StbPinCreateBinding.required(rootView, R.id.stb_pin_switch);
    this.stbPinInfoText = StbPinCreateBinding.required(rootView, R.id.stb_pin_info_text);
    this.sameAccountLayout = StbPinCreateBinding.required(rootView, R.id.same_account_layout);
    this.userTitleText = StbPinCreateBinding.required(rootView, R.id.user_title_text);
    this.userNameText = StbPinCreateBinding.required(rootView, R.id.user_name_text);
    this.userDetailText = StbPinCreateBinding.required(rootView, R.id.user_detail_text);
    this.sameAccountInfoText = StbPinCreateBinding.required(rootView, R.id.same_account_info_text);
    this.forgotPinLayout = StbPinCreateBinding.required(rootView, R.id.forgot_pin_layout);
    this.forgotPinText = StbPinCreateBinding.required(rootView, R.id.forgot_pin_text);
    this.forgotInfoText = StbPinCreateBinding.required(rootView, R.id.forgot_info_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StbpinDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stbpin_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StbpinDetailsBinding bind(@NonNull View rootView) {
    return new StbpinDetailsBinding((LinearLayout) rootView);
  }
}
