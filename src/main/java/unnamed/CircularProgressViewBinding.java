package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code circular_progress_view} layout.
 */
public final class CircularProgressViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.FontView fileTypeIcon;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton uploadProgressCancelIcon;

  private CircularProgressViewBinding(@NonNull LinearLayout rootView, @NonNull com.meldalia.cloud.tej.client.fonticon.FontView fileTypeIcon, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton uploadProgressCancelIcon) {
    this.rootView = rootView;
    this.fileTypeIcon = fileTypeIcon;
    this.uploadProgressCancelIcon = uploadProgressCancelIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circular_progress_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressViewBinding bind(@NonNull View rootView) {
    return new CircularProgressViewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.file_type_icon),
        rootView.findViewById(R.id.upload_progress_cancel_icon));
  }
}
