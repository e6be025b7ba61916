package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code context_menu} layout.
 */
public final class ContextMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMediaFiles;

  @NonNull
  public final android.widget.RelativeLayout createFolderLayout;

  @NonNull
  public final android.widget.RelativeLayout layoutGalleryPicker;

  @NonNull
  public final android.widget.RelativeLayout layoutDocScanner;

  @NonNull
  public final android.widget.RelativeLayout uploadImageLayout;

  @NonNull
  public final android.widget.RelativeLayout layoutUploadVideo;

  @NonNull
  public final android.widget.RelativeLayout layoutUploadDeviceFiles;

  @NonNull
  public final android.widget.TextView uploadFilesFromText;

  @NonNull
  public final android.widget.TextView createFolderText;

  @NonNull
  public final android.widget.TextView galleryText;

  @NonNull
  public final android.widget.TextView scanText;

  @NonNull
  public final android.widget.TextView takePhotoText;

  @NonNull
  public final android.widget.TextView takeVideoText;

  @NonNull
  public final android.widget.TextView deviceFilesText;

  private ContextMenuBinding(@NonNull LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView rvMediaFiles, @NonNull android.widget.RelativeLayout createFolderLayout, @NonNull android.widget.RelativeLayout layoutGalleryPicker, @NonNull android.widget.RelativeLayout layoutDocScanner, @NonNull android.widget.RelativeLayout uploadImageLayout, @NonNull android.widget.RelativeLayout layoutUploadVideo, @NonNull android.widget.RelativeLayout layoutUploadDeviceFiles, @NonNull android.widget.TextView uploadFilesFromText, @NonNull android.widget.TextView createFolderText, @NonNull android.widget.TextView galleryText, @NonNull android.widget.TextView scanText, @NonNull android.widget.TextView takePhotoText, @NonNull android.widget.TextView takeVideoText, @NonNull android.widget.TextView deviceFilesText) {
    this.rootView = rootView;
    this.rvMediaFiles = rvMediaFiles;
    this.createFolderLayout = createFolderLayout;
    this.layoutGalleryPicker = layoutGalleryPicker;
    this.layoutDocScanner = layoutDocScanner;
    this.uploadImageLayout = uploadImageLayout;
    this.layoutUploadVideo = layoutUploadVideo;
    this.layoutUploadDeviceFiles = layoutUploadDeviceFiles;
    this.uploadFilesFromText = uploadFilesFromText;
    this.createFolderText = createFolderText;
    this.galleryText = galleryText;
    this.scanText = scanText;
    this.takePhotoText = takePhotoText;
    this.takeVideoText = takeVideoText;
    this.deviceFilesText = deviceFilesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextMenuBinding bind(@NonNull View rootView) {
    return new ContextMenuBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.rv_media_files),
        rootView.findViewById(R.id.create_folder_layout),
        rootView.findViewById(R.id.layout_gallery_picker),
        rootView.findViewById(R.id.layout_doc_scanner),
        rootView.findViewById(R.id.upload_image_layout),
        rootView.findViewById(R.id.layout_upload_video),
        rootView.findViewById(R.id.layout_upload_device_files),
        rootView.findViewById(R.id.upload_files_from_text),
        rootView.findViewById(R.id.create_folder_text),
        rootView.findViewById(R.id.gallery_text),
        rootView.findViewById(R.id.scan_text),
        rootView.findViewById(R.id.take_photo_text),
        rootView.findViewById(R.id.take_video_text),
        rootView.findViewById(R.id.device_files_text));
  }
}
