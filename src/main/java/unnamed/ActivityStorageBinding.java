package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_storage} layout.
 */
public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button moreStorageButton;

  @NonNull
  public final HeaderTitleBinding header;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout quotaDetailsLayout;

  @NonNull
  public final android.widget.TextView spaceRemainingText;

  @NonNull
  public final android.widget.TextView totalSpaceText;

  @NonNull
  public final android.widget.TextView usedSpaceText;

  @NonNull
  public final android.widget.TextView totalBytesText;

  @NonNull
  public final android.widget.TextView downloadedBytesText;

  @NonNull
  public final android.widget.TextView uploadedBytesText;

  @NonNull
  public final android.widget.TextView cacheSizeText;

  @NonNull
  public final android.widget.TextView photosLabel;

  @NonNull
  public final android.widget.TextView videosLabel;

  @NonNull
  public final android.widget.TextView audiosLabel;

  @NonNull
  public final android.widget.TextView documentsLabel;

  @NonNull
  public final android.widget.TextView spaceConsumedLabel;

  private ActivityStorageBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button moreStorageButton, @NonNull HeaderTitleBinding header, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.LinearLayout quotaDetailsLayout, @NonNull android.widget.TextView spaceRemainingText, @NonNull android.widget.TextView totalSpaceText, @NonNull android.widget.TextView usedSpaceText, @NonNull android.widget.TextView totalBytesText, @NonNull android.widget.TextView downloadedBytesText, @NonNull android.widget.TextView uploadedBytesText, @NonNull android.widget.TextView cacheSizeText, @NonNull android.widget.TextView photosLabel, @NonNull android.widget.TextView videosLabel, @NonNull android.widget.TextView audiosLabel, @NonNull android.widget.TextView documentsLabel, @NonNull android.widget.TextView spaceConsumedLabel) {
    this.rootView = rootView;
    this.moreStorageButton = moreStorageButton;
    this.header = header;
    this.progressBar = progressBar;
    this.quotaDetailsLayout = quotaDetailsLayout;
    this.spaceRemainingText = spaceRemainingText;
    this.totalSpaceText = totalSpaceText;
    this.usedSpaceText = usedSpaceText;
    this.totalBytesText = totalBytesText;
    this.downloadedBytesText = downloadedBytesText;
    this.uploadedBytesText = uploadedBytesText;
    this.cacheSizeText = cacheSizeText;
    this.photosLabel = photosLabel;
    this.videosLabel = videosLabel;
    this.audiosLabel = audiosLabel;
    this.documentsLabel = documentsLabel;
    this.spaceConsumedLabel = spaceConsumedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageBinding bind(@NonNull View rootView) {
    return new ActivityStorageBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.more_storage_button),
        HeaderTitleBinding.bind(rootView.findViewById(R.id.header)),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.quota_details_layout),
        rootView.findViewById(R.id.space_remaining_text),
        rootView.findViewById(R.id.total_space_text),
        rootView.findViewById(R.id.used_space_text),
        rootView.findViewById(R.id.total_bytes_text),
        rootView.findViewById(R.id.downloaded_bytes_text),
        rootView.findViewById(R.id.uploaded_bytes_text),
        rootView.findViewById(R.id.cache_size_text),
        rootView.findViewById(R.id.photos_label),
        rootView.findViewById(R.id.videos_label),
        rootView.findViewById(R.id.audios_label),
        rootView.findViewById(R.id.documents_label),
        rootView.findViewById(R.id.space_consumed_label));
  }
}
