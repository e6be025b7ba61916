package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code profile} layout.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout uploadImageLayout;

  @NonNull
  public final android.widget.RelativeLayout layoutGalleryPicker;

  @NonNull
  public final android.widget.RelativeLayout brateRiaUploadLayout;

  @NonNull
  public final android.widget.TextView chooseProfilePictureText;

  @NonNull
  public final android.widget.TextView galleryText;

  @NonNull
  public final android.widget.TextView takePhotoText;

  @NonNull
  public final android.widget.TextView myTejFilesText;

  private ProfileBinding(@NonNull LinearLayout rootView, @NonNull android.widget.RelativeLayout uploadImageLayout, @NonNull android.widget.RelativeLayout layoutGalleryPicker, @NonNull android.widget.RelativeLayout brateRiaUploadLayout, @NonNull android.widget.TextView chooseProfilePictureText, @NonNull android.widget.TextView galleryText, @NonNull android.widget.TextView takePhotoText, @NonNull android.widget.TextView myTejFilesText) {
    this.rootView = rootView;
    this.uploadImageLayout = uploadImageLayout;
    this.layoutGalleryPicker = layoutGalleryPicker;
    this.brateRiaUploadLayout = brateRiaUploadLayout;
    this.chooseProfilePictureText = chooseProfilePictureText;
    this.galleryText = galleryText;
    this.takePhotoText = takePhotoText;
    this.myTejFilesText = myTejFilesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    return new ProfileBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.upload_image_layout),
        rootView.findViewById(R.id.layout_gallery_picker),
        rootView.findViewById(R.id.brate_ria_upload_layout),
        rootView.findViewById(R.id.choose_profile_picture_text),
        rootView.findViewById(R.id.gallery_text),
        rootView.findViewById(R.id.take_photo_text),
        rootView.findViewById(R.id.my_tej_files_text));
  }
}
