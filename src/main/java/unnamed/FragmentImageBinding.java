package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

/**
 * View binding of the {@code fragment_image} layout (the full-screen image page).
 */
public final class FragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final android.widget.ImageView fullscreenImage;

  @NonNull
  public final ShapeFontButton defaultPlaceHolder;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout ownerInfoLayout;

  @NonNull
  public final android.widget.TextView ownerNameText;

  @NonNull
  public final android.view.View playerControls;

  private FragmentImageBinding(@NonNull FrameLayout rootView, @NonNull android.widget.ImageView fullscreenImage,
      @NonNull ShapeFontButton defaultPlaceHolder, @NonNull android.widget.ProgressBar progressBar,
      @NonNull android.widget.LinearLayout ownerInfoLayout, @NonNull android.widget.TextView ownerNameText,
      @NonNull android.view.View playerControls) {
    this.rootView = rootView;
    this.contentLayout = rootView;
    this.fullscreenImage = fullscreenImage;
    this.defaultPlaceHolder = defaultPlaceHolder;
    this.progressBar = progressBar;
    this.ownerInfoLayout = ownerInfoLayout;
    this.ownerNameText = ownerNameText;
    this.playerControls = playerControls;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    return new FragmentImageBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.fullscreen_image),
        rootView.findViewById(R.id.default_place_holder),
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.owner_info_layout),
        rootView.findViewById(R.id.owner_name_text),
        rootView.findViewById(R.id.player_controls));
  }
}
