package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_new_folder} layout.
 */
public final class NewFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText folderNameInput;

  @NonNull
  public final android.widget.Button createButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.view.View underline;

  @NonNull
  public final android.widget.Button closeButton;

  private NewFolderBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText folderNameInput, @NonNull android.widget.Button createButton, @NonNull android.widget.TextView titleText, @NonNull android.view.View underline, @NonNull android.widget.Button closeButton) {
    this.rootView = rootView;
    this.folderNameInput = folderNameInput;
    this.createButton = createButton;
    this.titleText = titleText;
    this.underline = underline;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFolderBinding bind(@NonNull View rootView) {
    return new NewFolderBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.folder_name_input),
        rootView.findViewById(R.id.create_button),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.underline),
        rootView.findViewById(R.id.close_button));
  }
}
