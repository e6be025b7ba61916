package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

/**
 * View binding of the {@code fragment_player_audio} layout, the mini player of AudioPlayerFragment.
 */
public final class FragmentPlayerAudioBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout playerBackground;
  @NonNull public final FrameLayout playerContainer;
  @NonNull public final FrameLayout artworkContainer;
  @NonNull public final ImageView fileIcon;
  @NonNull public final TextView titleText;
  @NonNull public final TextView timeText;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final ShapeFontButton playPauseButton;
  @NonNull public final ShapeFontButton closeButton;
  @NonNull public final ShapeFontButton nextButton;
  @NonNull public final ShapeFontButton previousButton;

  private FragmentPlayerAudioBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.playerBackground = rootView;
    this.playerContainer = rootView.findViewById(R.id.min_audio_player_screen_layer);
    this.artworkContainer = rootView.findViewById(R.id.album_art_container);
    this.fileIcon = rootView.findViewById(R.id.image_album_art);
    this.titleText = rootView.findViewById(R.id.txt_title);
    this.timeText = rootView.findViewById(R.id.txt_duration);
    this.progressBar = rootView.findViewById(R.id.audio_progress_bar);
    this.playPauseButton = rootView.findViewById(R.id.btn_play_pause);
    this.closeButton = rootView.findViewById(R.id.btn_stop);
    this.nextButton = rootView.findViewById(R.id.btn_next);
    this.previousButton = rootView.findViewById(R.id.btn_previous);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_player_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPlayerAudioBinding((LinearLayout) root);
  }
}
