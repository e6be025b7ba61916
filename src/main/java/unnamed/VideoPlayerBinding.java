package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code video_player} layout.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.media3.ui.PlayerView playerView;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final android.widget.ImageView fullscreenImage;

  @NonNull
  public final android.widget.LinearLayout playerContainer;

  @NonNull
  public final android.widget.Button playButton;

  @NonNull
  public final android.widget.TextView ownerName;

  @NonNull
  public final android.widget.LinearLayout ownerInfoLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton playPauseButton;

  @NonNull
  public final android.view.View loadingProgress;

  private VideoPlayerBinding(@NonNull LinearLayout rootView, @NonNull androidx.media3.ui.PlayerView playerView, @NonNull android.view.View loadingView, @NonNull android.widget.ImageView fullscreenImage, @NonNull android.widget.LinearLayout playerContainer, @NonNull android.widget.Button playButton, @NonNull android.widget.TextView ownerName, @NonNull android.widget.LinearLayout ownerInfoLayout, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton playPauseButton, @NonNull android.view.View loadingProgress) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.loadingView = loadingView;
    this.fullscreenImage = fullscreenImage;
    this.playerContainer = playerContainer;
    this.playButton = playButton;
    this.ownerName = ownerName;
    this.ownerInfoLayout = ownerInfoLayout;
    this.playPauseButton = playPauseButton;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    return new VideoPlayerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.player_view),
        rootView.findViewById(R.id.loading_view),
        rootView.findViewById(R.id.fullscreen_image),
        rootView.findViewById(R.id.player_container),
        rootView.findViewById(R.id.play_button),
        rootView.findViewById(R.id.owner_name),
        rootView.findViewById(R.id.owner_info_layout),
        rootView.findViewById(R.id.play_pause_button),
        rootView.findViewById(R.id.loading_progress));
  }
}
