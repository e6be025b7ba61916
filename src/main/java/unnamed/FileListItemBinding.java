package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code file_list_item} layout.
 */
public final class FileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView partFileTvTitle;

  @NonNull
  public final android.widget.TextView partFileTvSubtitle;

  @NonNull
  public final android.widget.TextView partFileTvSeparator;

  @NonNull
  public final android.widget.TextView partFileTvModified;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton partFileIvIcon;

  @NonNull
  public final android.widget.ImageView msFileIcon;

  @NonNull
  public final android.widget.FrameLayout partFileIvOffline;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton downloadStatusIcon;

  @NonNull
  public final android.widget.FrameLayout mainFileViewContainer;

  @NonNull
  public final android.view.View fileListItemRootView;

  @NonNull
  public final android.widget.LinearLayout partFileRowSecond;

  @NonNull
  public final android.widget.ImageView partFileImageThumbnail;

  @NonNull
  public final android.view.View setOnClickListener;

  private FileListItemBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView partFileTvTitle, @NonNull android.widget.TextView partFileTvSubtitle, @NonNull android.widget.TextView partFileTvSeparator, @NonNull android.widget.TextView partFileTvModified, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton partFileIvIcon, @NonNull android.widget.ImageView msFileIcon, @NonNull android.widget.FrameLayout partFileIvOffline, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton downloadStatusIcon, @NonNull android.widget.FrameLayout mainFileViewContainer, @NonNull android.view.View fileListItemRootView, @NonNull android.widget.LinearLayout partFileRowSecond, @NonNull android.widget.ImageView partFileImageThumbnail, @NonNull android.view.View setOnClickListener) {
    this.rootView = rootView;
    this.partFileTvTitle = partFileTvTitle;
    this.partFileTvSubtitle = partFileTvSubtitle;
    this.partFileTvSeparator = partFileTvSeparator;
    this.partFileTvModified = partFileTvModified;
    this.partFileIvIcon = partFileIvIcon;
    this.msFileIcon = msFileIcon;
    this.partFileIvOffline = partFileIvOffline;
    this.downloadStatusIcon = downloadStatusIcon;
    this.mainFileViewContainer = mainFileViewContainer;
    this.fileListItemRootView = fileListItemRootView;
    this.partFileRowSecond = partFileRowSecond;
    this.partFileImageThumbnail = partFileImageThumbnail;
    this.setOnClickListener = setOnClickListener;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListItemBinding bind(@NonNull View rootView) {
    return new FileListItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.part_file_tv_title),
        rootView.findViewById(R.id.part_file_tv_subtitle),
        rootView.findViewById(R.id.part_file_tv_separator),
        rootView.findViewById(R.id.part_file_tv_modified),
        rootView.findViewById(R.id.part_file_iv_icon),
        rootView.findViewById(R.id.ms_file_icon),
        rootView.findViewById(R.id.part_file_iv_offline),
        rootView.findViewById(R.id.download_status_icon),
        rootView.findViewById(R.id.main_file_view_container),
        rootView.findViewById(R.id.file_list_item_root_view),
        rootView.findViewById(R.id.part_file_row_second),
        rootView.findViewById(R.id.part_file_image_thumbnail),
        rootView.findViewById(R.id.set_on_click_listener));
  }
}
