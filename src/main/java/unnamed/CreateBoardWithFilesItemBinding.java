package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code create_board_with_files_item} layout.
 */
public final class CreateBoardWithFilesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout fileCardViewContainerLayout;

  @NonNull
  public final android.widget.ImageView thumbnailPreview;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton defaultPlaceHolderImagePreview;

  @NonNull
  public final android.widget.ImageView selectedPartFileIvIcon;

  private CreateBoardWithFilesItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.LinearLayout fileCardViewContainerLayout, @NonNull android.widget.ImageView thumbnailPreview, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton defaultPlaceHolderImagePreview, @NonNull android.widget.ImageView selectedPartFileIvIcon) {
    this.rootView = rootView;
    this.fileCardViewContainerLayout = fileCardViewContainerLayout;
    this.thumbnailPreview = thumbnailPreview;
    this.defaultPlaceHolderImagePreview = defaultPlaceHolderImagePreview;
    this.selectedPartFileIvIcon = selectedPartFileIvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateBoardWithFilesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateBoardWithFilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_board_with_files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateBoardWithFilesItemBinding bind(@NonNull View rootView) {
    return new CreateBoardWithFilesItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.file_card_view_container_layout),
        rootView.findViewById(R.id.thumbnail_preview),
        rootView.findViewById(R.id.default_place_holder_image_preview),
        rootView.findViewById(R.id.selected_part_file_iv_icon));
  }
}
