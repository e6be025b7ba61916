package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code item_image_preview} layout.
 */
public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView thumbnailPreview;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.TextView ownerName;

  @NonNull
  public final android.view.View cardViewParent;

  @NonNull
  public final android.widget.TextView uploadStatusText;

  @NonNull
  public final android.widget.LinearLayout uploadStatusContainer;

  @NonNull
  public final android.widget.ProgressBar uploadProgress;

  @NonNull
  public final android.view.View loadingIndicator;

  private ItemImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView thumbnailPreview, @NonNull android.widget.Button cancelButton, @NonNull android.widget.TextView ownerName, @NonNull android.view.View cardViewParent, @NonNull android.widget.TextView uploadStatusText, @NonNull android.widget.LinearLayout uploadStatusContainer, @NonNull android.widget.ProgressBar uploadProgress, @NonNull android.view.View loadingIndicator) {
    this.rootView = rootView;
    this.thumbnailPreview = thumbnailPreview;
    this.cancelButton = cancelButton;
    this.ownerName = ownerName;
    this.cardViewParent = cardViewParent;
    this.uploadStatusText = uploadStatusText;
    this.uploadStatusContainer = uploadStatusContainer;
    this.uploadProgress = uploadProgress;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    return new ItemImagePreviewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.thumbnail_preview),
        rootView.findViewById(R.id.cancel_button),
        rootView.findViewById(R.id.owner_name),
        rootView.findViewById(R.id.card_view_parent),
        rootView.findViewById(R.id.upload_status_text),
        rootView.findViewById(R.id.upload_status_container),
        rootView.findViewById(R.id.upload_progress),
        rootView.findViewById(R.id.loading_indicator));
  }
}
