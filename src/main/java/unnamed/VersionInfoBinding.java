package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_version_info} layout.
 */
public final class VersionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView copyrightTitle;

  @NonNull
  public final TextView copyrightDescription;

  private VersionInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backArrow,
      @NonNull TextView titleText, @NonNull TextView appNameText, @NonNull TextView versionText,
      @NonNull TextView copyrightTitle, @NonNull TextView copyrightDescription) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.titleText = titleText;
    this.appNameText = appNameText;
    this.versionText = versionText;
    this.copyrightTitle = copyrightTitle;
    this.copyrightDescription = copyrightDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_version_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInfoBinding bind(@NonNull View rootView) {
    return new VersionInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_arrow),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.app_name_text),
        rootView.findViewById(R.id.version_text),
        rootView.findViewById(R.id.copyright_title),
        rootView.findViewById(R.id.copyright_description));
  }
}
