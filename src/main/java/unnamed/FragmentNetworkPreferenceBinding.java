package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_network_preference} layout.
 */
public final class FragmentNetworkPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View wifiAndCellularOption;

  @NonNull
  public final android.view.View wifiOnlyOption;

  @NonNull
  public final android.widget.TextView termsText;

  @NonNull
  public final android.widget.ImageView wifiAndCellularCheck;

  @NonNull
  public final android.widget.ImageView wifiOnlyCheck;

  @NonNull
  public final android.widget.TextView userNameText;

  @NonNull
  public final android.view.View userSubtitleView;

  private FragmentNetworkPreferenceBinding(@NonNull LinearLayout rootView, @NonNull android.view.View wifiAndCellularOption, @NonNull android.view.View wifiOnlyOption, @NonNull android.widget.TextView termsText, @NonNull android.widget.ImageView wifiAndCellularCheck, @NonNull android.widget.ImageView wifiOnlyCheck, @NonNull android.widget.TextView userNameText, @NonNull android.view.View userSubtitleView) {
    this.rootView = rootView;
    this.wifiAndCellularOption = wifiAndCellularOption;
    this.wifiOnlyOption = wifiOnlyOption;
    this.termsText = termsText;
    this.wifiAndCellularCheck = wifiAndCellularCheck;
    this.wifiOnlyCheck = wifiOnlyCheck;
    this.userNameText = userNameText;
    this.userSubtitleView = userSubtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_network_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkPreferenceBinding bind(@NonNull View rootView) {
    return new FragmentNetworkPreferenceBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.wifi_and_cellular_option),
        rootView.findViewById(R.id.wifi_only_option),
        rootView.findViewById(R.id.terms_text),
        rootView.findViewById(R.id.wifi_and_cellular_check),
        rootView.findViewById(R.id.wifi_only_check),
        rootView.findViewById(R.id.user_name_text),
        rootView.findViewById(R.id.user_subtitle_view));
  }
}
