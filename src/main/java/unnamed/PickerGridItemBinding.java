package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code picker_grid_item} layout.
 */
public final class PickerGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout pickerGridCell;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton pickerGridType;

  @NonNull
  public final android.widget.ImageView pickerGridImage;

  @NonNull
  public final android.view.View selectedShadow;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton pickerGridStatus;

  private PickerGridItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.RelativeLayout pickerGridCell, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton pickerGridType, @NonNull android.widget.ImageView pickerGridImage, @NonNull android.view.View selectedShadow, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton pickerGridStatus) {
    this.rootView = rootView;
    this.pickerGridCell = pickerGridCell;
    this.pickerGridType = pickerGridType;
    this.pickerGridImage = pickerGridImage;
    this.selectedShadow = selectedShadow;
    this.pickerGridStatus = pickerGridStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerGridItemBinding bind(@NonNull View rootView) {
    return new PickerGridItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.picker_grid_cell),
        rootView.findViewById(R.id.picker_grid_type),
        rootView.findViewById(R.id.picker_grid_image),
        rootView.findViewById(R.id.selected_shadow),
        rootView.findViewById(R.id.picker_grid_status));
  }
}
