package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code layout_suggested_board_item} layout.
 */
public final class SuggestedBoardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout fileCardViewContainerLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton defaultIcon;

  @NonNull
  public final android.widget.ImageView coverPic;

  @NonNull
  public final android.widget.ImageView selectedIcon;

  private SuggestedBoardItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.LinearLayout fileCardViewContainerLayout, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton defaultIcon, @NonNull android.widget.ImageView coverPic, @NonNull android.widget.ImageView selectedIcon) {
    this.rootView = rootView;
    this.fileCardViewContainerLayout = fileCardViewContainerLayout;
    this.defaultIcon = defaultIcon;
    this.coverPic = coverPic;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_suggested_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedBoardItemBinding bind(@NonNull View rootView) {
    return new SuggestedBoardItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.file_card_view_container_layout),
        rootView.findViewById(R.id.default_icon),
        rootView.findViewById(R.id.cover_pic),
        rootView.findViewById(R.id.selected_icon));
  }
}
