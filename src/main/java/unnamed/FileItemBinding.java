package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code file_item} layout.
 */
public final class FileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView platformHeading;

  @NonNull
  public final android.widget.LinearLayout thisDeviceHeadingLayout;

  @NonNull
  public final android.widget.TextView thisDeviceNameTextview;

  @NonNull
  public final android.widget.TextView deviceNameTextview;

  @NonNull
  public final android.widget.TextView remoteLogout;

  @NonNull
  public final android.view.View divider2;

  @NonNull
  public final android.widget.LinearLayout modelLayout;

  @NonNull
  public final android.widget.TextView lastLoginTime;

  @NonNull
  public final android.widget.TextView lastLoginTimeHeading;

  @NonNull
  public final android.widget.TextView manufacturerValueTextview;

  @NonNull
  public final android.widget.TextView manufacturerText;

  @NonNull
  public final android.widget.TextView platformValueTextview;

  @NonNull
  public final android.widget.TextView currentDeviceTextview;

  @NonNull
  public final android.widget.TextView platformText;

  private FileItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView platformHeading, @NonNull android.widget.LinearLayout thisDeviceHeadingLayout, @NonNull android.widget.TextView thisDeviceNameTextview, @NonNull android.widget.TextView deviceNameTextview, @NonNull android.widget.TextView remoteLogout, @NonNull android.view.View divider2, @NonNull android.widget.LinearLayout modelLayout, @NonNull android.widget.TextView lastLoginTime, @NonNull android.widget.TextView lastLoginTimeHeading, @NonNull android.widget.TextView manufacturerValueTextview, @NonNull android.widget.TextView manufacturerText, @NonNull android.widget.TextView platformValueTextview, @NonNull android.widget.TextView currentDeviceTextview, @NonNull android.widget.TextView platformText) {
    this.rootView = rootView;
    this.platformHeading = platformHeading;
    this.thisDeviceHeadingLayout = thisDeviceHeadingLayout;
    this.thisDeviceNameTextview = thisDeviceNameTextview;
    this.deviceNameTextview = deviceNameTextview;
    this.remoteLogout = remoteLogout;
    this.divider2 = divider2;
    this.modelLayout = modelLayout;
    this.lastLoginTime = lastLoginTime;
    this.lastLoginTimeHeading = lastLoginTimeHeading;
    this.manufacturerValueTextview = manufacturerValueTextview;
    this.manufacturerText = manufacturerText;
    this.platformValueTextview = platformValueTextview;
    this.currentDeviceTextview = currentDeviceTextview;
    this.platformText = platformText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    return new FileItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.platform_heading),
        rootView.findViewById(R.id.this_device_heading_layout),
        rootView.findViewById(R.id.this_device_name_textview),
        rootView.findViewById(R.id.device_name_textview),
        rootView.findViewById(R.id.remote_logout),
        rootView.findViewById(R.id.divider2),
        rootView.findViewById(R.id.model_layout),
        rootView.findViewById(R.id.last_login_time),
        rootView.findViewById(R.id.last_login_time_heading),
        rootView.findViewById(R.id.manufacturer_value_textview),
        rootView.findViewById(R.id.manufacturer_text),
        rootView.findViewById(R.id.platform_value_textview),
        rootView.findViewById(R.id.current_device_textview),
        rootView.findViewById(R.id.platform_text));
  }
}
