package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_picker} layout.
 */
public final class PickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView uploadLabel;

  @NonNull
  public final android.widget.Button uploadButton;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView selectedCount;

  private PickerBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView uploadLabel, @NonNull android.widget.Button uploadButton, @NonNull android.widget.Button backButton, @NonNull android.widget.TextView title, @NonNull android.widget.TextView selectedCount) {
    this.rootView = rootView;
    this.uploadLabel = uploadLabel;
    this.uploadButton = uploadButton;
    this.backButton = backButton;
    this.title = title;
    this.selectedCount = selectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    return new PickerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.upload_label),
        rootView.findViewById(R.id.picker_upload_button),
        rootView.findViewById(R.id.picker_back_button),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.selected_count));
  }
}
