package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_file_info} layout.
 */
public final class FileInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View addressProgress;

  @NonNull
  public final android.widget.TextView addressValue;

  @NonNull
  public final android.widget.TextView sizeLabel;

  @NonNull
  public final android.widget.LinearLayout sizeLayout;

  @NonNull
  public final android.widget.TextView sizeValue;

  @NonNull
  public final android.widget.TextView modifiedValue;

  @NonNull
  public final android.widget.EditText fileTitleEdit;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton editButton;

  @NonNull
  public final android.widget.TextView fileTitle;

  @NonNull
  public final android.view.View sizeProgress;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView createdLabel;

  @NonNull
  public final android.widget.TextView kindValue;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.ShapeFontButton fileIcon;

  @NonNull
  public final android.widget.ImageView msFileIcon;

  @NonNull
  public final android.widget.ImageView fileThumbnail;

  @NonNull
  public final android.view.View whereProgress;

  @NonNull
  public final android.widget.TextView whereValue;

  @NonNull
  public final android.widget.TextView createdValue;

  @NonNull
  public final android.widget.LinearLayout offlineStatusLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.fonticon.FontView offlineStatusIcon;

  @NonNull
  public final android.widget.LinearLayout locationLayout;

  @NonNull
  public final android.widget.TextView kindLabel;

  @NonNull
  public final android.widget.TextView whereLabel;

  @NonNull
  public final android.widget.TextView modifiedLabel;

  @NonNull
  public final android.widget.TextView locationLabel;

  private FileInfoBinding(@NonNull LinearLayout rootView, @NonNull android.view.View addressProgress, @NonNull android.widget.TextView addressValue, @NonNull android.widget.TextView sizeLabel, @NonNull android.widget.LinearLayout sizeLayout, @NonNull android.widget.TextView sizeValue, @NonNull android.widget.TextView modifiedValue, @NonNull android.widget.EditText fileTitleEdit, @NonNull android.widget.Button backButton, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton editButton, @NonNull android.widget.TextView fileTitle, @NonNull android.view.View sizeProgress, @NonNull android.widget.TextView toolbarTitle, @NonNull android.widget.TextView createdLabel, @NonNull android.widget.TextView kindValue, @NonNull com.meldalia.cloud.tej.client.fonticon.ShapeFontButton fileIcon, @NonNull android.widget.ImageView msFileIcon, @NonNull android.widget.ImageView fileThumbnail, @NonNull android.view.View whereProgress, @NonNull android.widget.TextView whereValue, @NonNull android.widget.TextView createdValue, @NonNull android.widget.LinearLayout offlineStatusLayout, @NonNull com.meldalia.cloud.tej.client.fonticon.FontView offlineStatusIcon, @NonNull android.widget.LinearLayout locationLayout, @NonNull android.widget.TextView kindLabel, @NonNull android.widget.TextView whereLabel, @NonNull android.widget.TextView modifiedLabel, @NonNull android.widget.TextView locationLabel) {
    this.rootView = rootView;
    this.addressProgress = addressProgress;
    this.addressValue = addressValue;
    this.sizeLabel = sizeLabel;
    this.sizeLayout = sizeLayout;
    this.sizeValue = sizeValue;
    this.modifiedValue = modifiedValue;
    this.fileTitleEdit = fileTitleEdit;
    this.backButton = backButton;
    this.editButton = editButton;
    this.fileTitle = fileTitle;
    this.sizeProgress = sizeProgress;
    this.toolbarTitle = toolbarTitle;
    this.createdLabel = createdLabel;
    this.kindValue = kindValue;
    this.fileIcon = fileIcon;
    this.msFileIcon = msFileIcon;
    this.fileThumbnail = fileThumbnail;
    this.whereProgress = whereProgress;
    this.whereValue = whereValue;
    this.createdValue = createdValue;
    this.offlineStatusLayout = offlineStatusLayout;
    this.offlineStatusIcon = offlineStatusIcon;
    this.locationLayout = locationLayout;
    this.kindLabel = kindLabel;
    this.whereLabel = whereLabel;
    this.modifiedLabel = modifiedLabel;
    this.locationLabel = locationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileInfoBinding bind(@NonNull View rootView) {
    return new FileInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.address_progress),
        rootView.findViewById(R.id.address_value),
        rootView.findViewById(R.id.size_label),
        rootView.findViewById(R.id.size_layout),
        rootView.findViewById(R.id.size_value),
        rootView.findViewById(R.id.modified_value),
        rootView.findViewById(R.id.file_title_edit),
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.edit_button),
        rootView.findViewById(R.id.file_title),
        rootView.findViewById(R.id.size_progress),
        rootView.findViewById(R.id.toolbar_title),
        rootView.findViewById(R.id.created_label),
        rootView.findViewById(R.id.kind_value),
        rootView.findViewById(R.id.file_icon),
        rootView.findViewById(R.id.ms_file_icon),
        rootView.findViewById(R.id.file_thumbnail),
        rootView.findViewById(R.id.where_progress),
        rootView.findViewById(R.id.where_value),
        rootView.findViewById(R.id.created_value),
        rootView.findViewById(R.id.offline_status_layout),
        rootView.findViewById(R.id.offline_status_icon),
        rootView.findViewById(R.id.location_layout),
        rootView.findViewById(R.id.kind_label),
        rootView.findViewById(R.id.where_label),
        rootView.findViewById(R.id.modified_label),
        rootView.findViewById(R.id.location_label));
  }
}
