package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code upload_file_from_tej} layout.
 */
public final class UploadFileFromTejBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button uploadButton;

  @NonNull
  public final android.widget.TextView selectedCountText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.Button closeButton;

  private UploadFileFromTejBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button uploadButton, @NonNull android.widget.TextView selectedCountText, @NonNull android.widget.TextView titleText, @NonNull android.widget.Button backButton, @NonNull android.widget.Button closeButton) {
    this.rootView = rootView;
    this.uploadButton = uploadButton;
    this.selectedCountText = selectedCountText;
    this.titleText = titleText;
    this.backButton = backButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFileFromTejBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFileFromTejBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_file_from_tej, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFileFromTejBinding bind(@NonNull View rootView) {
    return new UploadFileFromTejBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.upload_button),
        rootView.findViewById(R.id.selected_count_text),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.close_button));
  }
}
