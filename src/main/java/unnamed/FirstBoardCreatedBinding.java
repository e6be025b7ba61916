package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code first_board_created} layout.
 */
public final class FirstBoardCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView nextText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView titleImage;

  @NonNull
  public final android.widget.ImageView boardImage;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton uploadFab;

  @NonNull
  public final android.widget.LinearLayout fragmentContainer;

  @NonNull
  public final android.widget.LinearLayout createdLayout;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.LinearLayout uploadOptionsLayout;

  @NonNull
  public final UploadOptions uploadOptions;

  private FirstBoardCreatedBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView nextText, @NonNull android.widget.TextView titleText, @NonNull android.widget.ImageView titleImage, @NonNull android.widget.ImageView boardImage, @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton uploadFab, @NonNull android.widget.LinearLayout fragmentContainer, @NonNull android.widget.LinearLayout createdLayout, @NonNull android.widget.TextView subtitleText, @NonNull android.widget.LinearLayout uploadOptionsLayout, @NonNull UploadOptions uploadOptions) {
    this.rootView = rootView;
    this.nextText = nextText;
    this.titleText = titleText;
    this.titleImage = titleImage;
    this.boardImage = boardImage;
    this.uploadFab = uploadFab;
    this.fragmentContainer = fragmentContainer;
    this.createdLayout = createdLayout;
    this.subtitleText = subtitleText;
    this.uploadOptionsLayout = uploadOptionsLayout;
    this.uploadOptions = uploadOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstBoardCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstBoardCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_board_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstBoardCreatedBinding bind(@NonNull View rootView) {
    return new FirstBoardCreatedBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.next_text),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.title_image),
        rootView.findViewById(R.id.board_image),
        rootView.findViewById(R.id.upload_fab),
        rootView.findViewById(R.id.fragment_container),
        rootView.findViewById(R.id.created_layout),
        rootView.findViewById(R.id.subtitle_text),
        rootView.findViewById(R.id.upload_options_layout),
        new UploadOptions(rootView.findViewById(R.id.upload_options)));
  }

  /** The upload choices offered after the first board is made. */
  public static final class UploadOptions {
    @NonNull public final android.view.View root;
    @NonNull public final android.view.View galleryButton;
    @NonNull public final android.view.View brateRiaButton;
    @NonNull public final android.view.View cameraButton;
    @NonNull public final android.view.View videoButton;

    UploadOptions(@NonNull android.view.View root) {
      this.root = root;
      galleryButton = root.findViewById(R.id.gallery_button);
      brateRiaButton = root.findViewById(R.id.brate_ria_button);
      cameraButton = root.findViewById(R.id.camera_button);
      videoButton = root.findViewById(R.id.video_button);
    }
  }
}
