package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code cover_pic} layout.
 */
public final class CoverPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout layoutThisBoard;

  @NonNull
  public final android.widget.RelativeLayout layoutGallery;

  @NonNull
  public final android.widget.RelativeLayout layoutCamera;

  @NonNull
  public final android.widget.ImageView thisBoardImage;

  @NonNull
  public final android.widget.TextView thisBoardText;

  private CoverPicBinding(@NonNull LinearLayout rootView, @NonNull android.widget.RelativeLayout layoutThisBoard, @NonNull android.widget.RelativeLayout layoutGallery, @NonNull android.widget.RelativeLayout layoutCamera, @NonNull android.widget.ImageView thisBoardImage, @NonNull android.widget.TextView thisBoardText) {
    this.rootView = rootView;
    this.layoutThisBoard = layoutThisBoard;
    this.layoutGallery = layoutGallery;
    this.layoutCamera = layoutCamera;
    this.thisBoardImage = thisBoardImage;
    this.thisBoardText = thisBoardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cover_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverPicBinding bind(@NonNull View rootView) {
    return new CoverPicBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.layout_this_board),
        rootView.findViewById(R.id.layout_gallery),
        rootView.findViewById(R.id.layout_camera),
        rootView.findViewById(R.id.this_board_image),
        rootView.findViewById(R.id.this_board_text));
  }
}
