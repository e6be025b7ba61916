package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_upload_files} layout.
 */
public final class ActivityUploadFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button uploadButton;

  @NonNull
  public final HeaderTitleBinding headerBinding;

  private ActivityUploadFilesBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button uploadButton, @NonNull HeaderTitleBinding headerBinding) {
    this.rootView = rootView;
    this.uploadButton = uploadButton;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadFilesBinding bind(@NonNull View rootView) {
    return new ActivityUploadFilesBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.upload_button),
        HeaderTitleBinding.bind(rootView.findViewById(R.id.header_binding)));
  }
}
