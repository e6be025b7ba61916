package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_create_folder} layout.
 */
public final class CreateFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText folderNameEditText;

  @NonNull
  public final android.widget.LinearLayout folderNameLayout;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  private CreateFolderBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText folderNameEditText, @NonNull android.widget.LinearLayout folderNameLayout, @NonNull android.widget.ProgressBar progressBar) {
    this.rootView = rootView;
    this.folderNameEditText = folderNameEditText;
    this.folderNameLayout = folderNameLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFolderBinding bind(@NonNull View rootView) {
    return new CreateFolderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.folder_name_edit_text),
        rootView.findViewById(R.id.folder_name_layout),
        rootView.findViewById(R.id.progress_bar));
  }
}
