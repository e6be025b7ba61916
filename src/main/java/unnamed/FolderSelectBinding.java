package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code folder_select} layout.
 */
public final class FolderSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.CheckBox checkBox;

  @NonNull
  public final android.widget.TextView folderName;

  @NonNull
  public final android.widget.TextView folderPath;

  private FolderSelectBinding(@NonNull LinearLayout rootView, @NonNull android.widget.CheckBox checkBox, @NonNull android.widget.TextView folderName, @NonNull android.widget.TextView folderPath) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.folderName = folderName;
    this.folderPath = folderPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.folder_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderSelectBinding bind(@NonNull View rootView) {
    return new FolderSelectBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.check_box),
        rootView.findViewById(R.id.folder_name),
        rootView.findViewById(R.id.folder_path));
  }
}
