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
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconMoreOption;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconOffline;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton partFileIvIcon;

  @NonNull
  public final android.widget.TextView fileNameAdditionalDetail;

  @NonNull
  public final android.widget.FrameLayout fileCardViewContainerLayout;

  @NonNull
  public final android.widget.ImageView fileMainImageView;

  @NonNull
  public final android.widget.FrameLayout cribLayoutTop;

  @NonNull
  public final android.widget.FrameLayout cribLayoutBottom;

  @NonNull
  public final android.view.View selectedShadow;

  @NonNull
  public final android.widget.TextView subtitleView;

  @NonNull
  public final android.widget.RelativeLayout gridItemParentView;

  @NonNull
  public final android.widget.LinearLayout partFileIvMoreOption;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.CircularProgressView circularProgressView;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton selectedPartFileIvIcon;

  private FilesGridItemBinding(@NonNull LinearLayout rootView, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconMoreOption, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconOffline, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton partFileIvIcon, @NonNull android.widget.TextView fileNameAdditionalDetail, @NonNull android.widget.FrameLayout fileCardViewContainerLayout, @NonNull android.widget.ImageView fileMainImageView, @NonNull android.widget.FrameLayout cribLayoutTop, @NonNull android.widget.FrameLayout cribLayoutBottom, @NonNull android.view.View selectedShadow, @NonNull android.widget.TextView subtitleView, @NonNull android.widget.RelativeLayout gridItemParentView, @NonNull android.widget.LinearLayout partFileIvMoreOption, @NonNull com.meldalia.cloud.tej.client.ui.CircularProgressView circularProgressView, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton selectedPartFileIvIcon) {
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
