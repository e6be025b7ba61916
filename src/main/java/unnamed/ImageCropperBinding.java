package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_image_cropper} layout.
 */
public final class ImageCropperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView cropImageView;

  @NonNull
  public final android.widget.Button cropCancelButton;

  @NonNull
  public final android.widget.Button cropConfirmButton;

  @NonNull
  public final android.view.View progressView;

  private ImageCropperBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView cropImageView, @NonNull android.widget.Button cropCancelButton, @NonNull android.widget.Button cropConfirmButton, @NonNull android.view.View progressView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.cropCancelButton = cropCancelButton;
    this.cropConfirmButton = cropConfirmButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_cropper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCropperBinding bind(@NonNull View rootView) {
    return new ImageCropperBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.crop_image_view),
        rootView.findViewById(R.id.crop_cancel_button),
        rootView.findViewById(R.id.crop_confirm_button),
        rootView.findViewById(R.id.progress_view));
  }
}
