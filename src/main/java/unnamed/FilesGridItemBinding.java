package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code files_grid_item} layout.
 */
public final class FilesGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View iconMoreOption;

  @NonNull
  public final android.view.View iconOffline;

  @NonNull
  public final android.widget.ImageView partFileIvIcon;

  @NonNull
  public final android.view.View fileNameAdditionalDetail;

  @NonNull
  public final android.widget.LinearLayout fileCardViewContainerLayout;

  @NonNull
  public final android.view.View fileMainImageView;

  @NonNull
  public final android.view.View cribLayoutTop;

  @NonNull
  public final android.view.View cribLayoutBottom;

  @NonNull
  public final android.view.View selectedShadow;

  @NonNull
  public final android.view.View subtitleView;

  @NonNull
  public final android.view.View gridItemParentView;

  @NonNull
  public final android.view.View partFileIvMoreOption;

  @NonNull
  public final android.view.View circularProgressView;

  @NonNull
  public final android.widget.ImageView selectedPartFileIvIcon;

  private FilesGridItemBinding(@NonNull LinearLayout rootView, @NonNull android.view.View iconMoreOption, @NonNull android.view.View iconOffline, @NonNull android.widget.ImageView partFileIvIcon, @NonNull android.view.View fileNameAdditionalDetail, @NonNull android.widget.LinearLayout fileCardViewContainerLayout, @NonNull android.view.View fileMainImageView, @NonNull android.view.View cribLayoutTop, @NonNull android.view.View cribLayoutBottom, @NonNull android.view.View selectedShadow, @NonNull android.view.View subtitleView, @NonNull android.view.View gridItemParentView, @NonNull android.view.View partFileIvMoreOption, @NonNull android.view.View circularProgressView, @NonNull android.widget.ImageView selectedPartFileIvIcon) {
    this.rootView = rootView;
    this.iconMoreOption = iconMoreOption;
    this.iconOffline = iconOffline;
    this.partFileIvIcon = partFileIvIcon;
    this.fileNameAdditionalDetail = fileNameAdditionalDetail;
    this.fileCardViewContainerLayout = fileCardViewContainerLayout;
    this.fileMainImageView = fileMainImageView;
    this.cribLayoutTop = cribLayoutTop;
    this.cribLayoutBottom = cribLayoutBottom;
    this.selectedShadow = selectedShadow;
    this.subtitleView = subtitleView;
    this.gridItemParentView = gridItemParentView;
    this.partFileIvMoreOption = partFileIvMoreOption;
    this.circularProgressView = circularProgressView;
    this.selectedPartFileIvIcon = selectedPartFileIvIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilesGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilesGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.files_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilesGridItemBinding bind(@NonNull View rootView) {
    return new FilesGridItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.icon_more_option),
        rootView.findViewById(R.id.icon_offline),
        rootView.findViewById(R.id.part_file_iv_icon),
        rootView.findViewById(R.id.file_name_additional_detail),
        rootView.findViewById(R.id.file_card_view_container_layout),
        rootView.findViewById(R.id.file_main_image_view),
        rootView.findViewById(R.id.crib_layout_top),
        rootView.findViewById(R.id.crib_layout_bottom),
        rootView.findViewById(R.id.selected_shadow),
        rootView.findViewById(R.id.subtitle_view),
        rootView.findViewById(R.id.grid_item_parent_view),
        rootView.findViewById(R.id.part_file_iv_more_option),
        rootView.findViewById(R.id.circular_progress_view),
        rootView.findViewById(R.id.selected_part_file_iv_icon));
  }
}
