package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code folder_item} layout.
 */
public final class FolderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView rootFolderLabel;

  @NonNull
  public final android.widget.TextView folderName;

  private FolderItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView rootFolderLabel, @NonNull android.widget.TextView folderName) {
    this.rootView = rootView;
    this.rootFolderLabel = rootFolderLabel;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderItemBinding bind(@NonNull View rootView) {
    return new FolderItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.root_folder_label),
        rootView.findViewById(R.id.folder_name));
  }
}
