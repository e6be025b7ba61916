package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code audio_preview} layout.
 */
public final class AudioPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView thumbnail;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.TextView authorText;

  @NonNull
  public final android.widget.TextView elapsedLabel;

  @NonNull
  public final android.widget.LinearLayout detailsLayout;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Button moreOptionsButton;

  @NonNull
  public final android.widget.Button playButton;

  @NonNull
  public final android.widget.TextView uploadStatusText;

  @NonNull
  public final android.widget.LinearLayout uploadStatusLayout;

  @NonNull
  public final android.widget.ProgressBar uploadProgressBar;

  private AudioPreviewBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView thumbnail, @NonNull android.widget.TextView durationText, @NonNull android.widget.TextView authorText, @NonNull android.widget.TextView elapsedLabel, @NonNull android.widget.LinearLayout detailsLayout, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.TextView titleText, @NonNull android.widget.Button moreOptionsButton, @NonNull android.widget.Button playButton, @NonNull android.widget.TextView uploadStatusText, @NonNull android.widget.LinearLayout uploadStatusLayout, @NonNull android.widget.ProgressBar uploadProgressBar) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.durationText = durationText;
    this.authorText = authorText;
    this.elapsedLabel = elapsedLabel;
    this.detailsLayout = detailsLayout;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.moreOptionsButton = moreOptionsButton;
    this.playButton = playButton;
    this.uploadStatusText = uploadStatusText;
    this.uploadStatusLayout = uploadStatusLayout;
    this.uploadProgressBar = uploadProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPreviewBinding bind(@NonNull View rootView) {
    return new AudioPreviewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.thumbnail),
        rootView.findViewById(R.id.duration_text),
        rootView.findViewById(R.id.author_text),
        rootView.findViewById(R.id.elapsed_label),
        rootView.findViewById(R.id.details_layout),
        rootView.findViewById(R.id.root_layout),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.more_options_button),
        rootView.findViewById(R.id.play_button),
        rootView.findViewById(R.id.upload_status_text),
        rootView.findViewById(R.id.upload_status_layout),
        rootView.findViewById(R.id.upload_progress_bar));
  }
}
