package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code board_item} layout.
 */
public final class BoardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView partFileTvTitle;

  @NonNull
  public final android.widget.TextView partFileTvSubtitle;

  @NonNull
  public final android.widget.ImageView partFileImageThumbnail;

  @NonNull
  public final android.view.View fileListItemRootView;

  private BoardItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView partFileTvTitle, @NonNull android.widget.TextView partFileTvSubtitle, @NonNull android.widget.ImageView partFileImageThumbnail, @NonNull android.view.View fileListItemRootView) {
    this.rootView = rootView;
    this.partFileTvTitle = partFileTvTitle;
    this.partFileTvSubtitle = partFileTvSubtitle;
    this.partFileImageThumbnail = partFileImageThumbnail;
    this.fileListItemRootView = fileListItemRootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardItemBinding bind(@NonNull View rootView) {
    return new BoardItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.part_file_tv_title),
        rootView.findViewById(R.id.part_file_tv_subtitle),
        rootView.findViewById(R.id.part_file_image_thumbnail),
        rootView.findViewById(R.id.file_list_item_root_view));
  }
}
