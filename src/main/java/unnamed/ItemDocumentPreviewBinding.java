package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code item_document_preview} layout.
 */
public final class ItemDocumentPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View cardViewParent;

  @NonNull
  public final android.widget.TextView fileName;

  @NonNull
  public final android.widget.ImageView iconPreviewMs;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconPreview;

  @NonNull
  public final android.view.View moreOptions;

  @NonNull
  public final android.widget.TextView uploadStatusText;

  @NonNull
  public final android.widget.LinearLayout uploadStatusContainer;

  @NonNull
  public final android.widget.ProgressBar uploadProgress;

  private ItemDocumentPreviewBinding(@NonNull LinearLayout rootView, @NonNull android.view.View cardViewParent, @NonNull android.widget.TextView fileName, @NonNull android.widget.ImageView iconPreviewMs, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton iconPreview, @NonNull android.view.View moreOptions, @NonNull android.widget.TextView uploadStatusText, @NonNull android.widget.LinearLayout uploadStatusContainer, @NonNull android.widget.ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.cardViewParent = cardViewParent;
    this.fileName = fileName;
    this.iconPreviewMs = iconPreviewMs;
    this.iconPreview = iconPreview;
    this.moreOptions = moreOptions;
    this.uploadStatusText = uploadStatusText;
    this.uploadStatusContainer = uploadStatusContainer;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentPreviewBinding bind(@NonNull View rootView) {
    return new ItemDocumentPreviewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.card_view_parent),
        rootView.findViewById(R.id.file_name),
        rootView.findViewById(R.id.icon_preview_ms),
        rootView.findViewById(R.id.icon_preview),
        rootView.findViewById(R.id.more_options),
        rootView.findViewById(R.id.upload_status_text),
        rootView.findViewById(R.id.upload_status_container),
        rootView.findViewById(R.id.upload_progress));
  }
}
