package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_photo_backup} layout.
 */
public final class FragmentPhotoBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cameraBackupSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat photoBackupSwitch;

  @NonNull
  public final android.widget.LinearLayout backupSettingsLayout;

  @NonNull
  public final android.widget.TextView folderSubtext;

  @NonNull
  public final android.widget.TextView loadingFoldersText;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.LinearLayout folderBackupLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView backupOffView;

  @NonNull
  public final android.widget.TextView photoBackupTitle;

  @NonNull
  public final android.widget.TextView cameraBackupTitle;

  @NonNull
  public final android.widget.TextView selectOtherFoldersText;

  @NonNull
  public final android.widget.LinearLayout photoBackupOnOffLayout;

  @NonNull
  public final TitleBackArrowBinding toolbar;

  @NonNull
  public final android.widget.LinearLayout cameraBackupLayout;

  private FragmentPhotoBackupBinding(@NonNull LinearLayout rootView, @NonNull androidx.appcompat.widget.SwitchCompat cameraBackupSwitch, @NonNull androidx.appcompat.widget.SwitchCompat photoBackupSwitch, @NonNull android.widget.LinearLayout backupSettingsLayout, @NonNull android.widget.TextView folderSubtext, @NonNull android.widget.TextView loadingFoldersText, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.LinearLayout folderBackupLayout, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView backupOffView, @NonNull android.widget.TextView photoBackupTitle, @NonNull android.widget.TextView cameraBackupTitle, @NonNull android.widget.TextView selectOtherFoldersText, @NonNull android.widget.LinearLayout photoBackupOnOffLayout, @NonNull TitleBackArrowBinding toolbar, @NonNull android.widget.LinearLayout cameraBackupLayout) {
    this.rootView = rootView;
    this.cameraBackupSwitch = cameraBackupSwitch;
    this.photoBackupSwitch = photoBackupSwitch;
    this.backupSettingsLayout = backupSettingsLayout;
    this.folderSubtext = folderSubtext;
    this.loadingFoldersText = loadingFoldersText;
    this.progressLayout = progressLayout;
    this.folderBackupLayout = folderBackupLayout;
    this.backupOffView = backupOffView;
    this.photoBackupTitle = photoBackupTitle;
    this.cameraBackupTitle = cameraBackupTitle;
    this.selectOtherFoldersText = selectOtherFoldersText;
    this.photoBackupOnOffLayout = photoBackupOnOffLayout;
    this.toolbar = toolbar;
    this.cameraBackupLayout = cameraBackupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBackupBinding bind(@NonNull View rootView) {
    return new FragmentPhotoBackupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.camera_backup_switch),
        rootView.findViewById(R.id.photo_backup_switch),
        rootView.findViewById(R.id.backup_settings_layout),
        rootView.findViewById(R.id.folder_subtext),
        rootView.findViewById(R.id.loading_folders_text),
        rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.folder_backup_layout),
        rootView.findViewById(R.id.backup_off_view),
        rootView.findViewById(R.id.photo_backup_title),
        rootView.findViewById(R.id.camera_backup_title),
        rootView.findViewById(R.id.select_other_folders_text),
        rootView.findViewById(R.id.photo_backup_on_off_layout),
        TitleBackArrowBinding.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.camera_backup_layout));
  }
}
