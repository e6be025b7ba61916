package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_add_to_album} layout.
 */
public final class AddToAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button createFolderBtn;

  @NonNull
  public final android.widget.Button addBtn;

  @NonNull
  public final android.widget.Button closeBtn;

  @NonNull
  public final android.widget.TextView title;

  private AddToAlbumBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button createFolderBtn, @NonNull android.widget.Button addBtn, @NonNull android.widget.Button closeBtn, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.createFolderBtn = createFolderBtn;
    this.addBtn = addBtn;
    this.closeBtn = closeBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_to_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddToAlbumBinding bind(@NonNull View rootView) {
    return new AddToAlbumBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.create_folder_btn),
        rootView.findViewById(R.id.add_btn),
        rootView.findViewById(R.id.close_btn),
        rootView.findViewById(R.id.title));
  }
}
