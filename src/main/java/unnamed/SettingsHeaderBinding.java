package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jio.cloud.drive.R;

/** View binding of {@code settings_header}, with the views its callers use. */
public final class SettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View backArrow;

  private SettingsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull View backArrow) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.backArrow = backArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsHeaderBinding bind(@NonNull View rootView) {
    return new SettingsHeaderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.settings_header_title),
        rootView.findViewById(R.id.settings_header_back));
  }
}
