package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_video_backup} layout.
 */
public final class FragmentVideoBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout videoBackupLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat cameraBackupSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat videoBackupSwitch;

  @NonNull
  public final android.widget.LinearLayout videoBackupOptionsLayout;

  @NonNull
  public final android.widget.TextView selectedFoldersText;

  @NonNull
  public final android.widget.TextView loadingFoldersText;

  @NonNull
  public final android.view.View foldersProgress;

  @NonNull
  public final android.widget.LinearLayout folderBackupLayout;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView backupOffView;

  @NonNull
  public final android.widget.TextView videoBackupTitle;

  @NonNull
  public final android.widget.TextView cameraBackupTitle;

  @NonNull
  public final android.widget.TextView selectOtherFoldersTitle;

  @NonNull
  public final TitleBackArrowBinding toolbar;

  @NonNull
  public final android.widget.LinearLayout cameraBackupLayout;

  private FragmentVideoBackupBinding(@NonNull LinearLayout rootView, @NonNull android.widget.LinearLayout videoBackupLayout, @NonNull androidx.appcompat.widget.SwitchCompat cameraBackupSwitch, @NonNull androidx.appcompat.widget.SwitchCompat videoBackupSwitch, @NonNull android.widget.LinearLayout videoBackupOptionsLayout, @NonNull android.widget.TextView selectedFoldersText, @NonNull android.widget.TextView loadingFoldersText, @NonNull android.view.View foldersProgress, @NonNull android.widget.LinearLayout folderBackupLayout, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView backupOffView, @NonNull android.widget.TextView videoBackupTitle, @NonNull android.widget.TextView cameraBackupTitle, @NonNull android.widget.TextView selectOtherFoldersTitle, @NonNull TitleBackArrowBinding toolbar, @NonNull android.widget.LinearLayout cameraBackupLayout) {
    this.rootView = rootView;
    this.videoBackupLayout = videoBackupLayout;
    this.cameraBackupSwitch = cameraBackupSwitch;
    this.videoBackupSwitch = videoBackupSwitch;
    this.videoBackupOptionsLayout = videoBackupOptionsLayout;
    this.selectedFoldersText = selectedFoldersText;
    this.loadingFoldersText = loadingFoldersText;
    this.foldersProgress = foldersProgress;
    this.folderBackupLayout = folderBackupLayout;
    this.backupOffView = backupOffView;
    this.videoBackupTitle = videoBackupTitle;
    this.cameraBackupTitle = cameraBackupTitle;
    this.selectOtherFoldersTitle = selectOtherFoldersTitle;
    this.toolbar = toolbar;
    this.cameraBackupLayout = cameraBackupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBackupBinding bind(@NonNull View rootView) {
    return new FragmentVideoBackupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.video_backup_layout),
        rootView.findViewById(R.id.camera_backup_switch),
        rootView.findViewById(R.id.video_backup_switch),
        rootView.findViewById(R.id.video_backup_options_layout),
        rootView.findViewById(R.id.selected_folders_text),
        rootView.findViewById(R.id.loading_folders_text),
        rootView.findViewById(R.id.folders_progress),
        rootView.findViewById(R.id.folder_backup_layout),
        rootView.findViewById(R.id.backup_off_view),
        rootView.findViewById(R.id.video_backup_title),
        rootView.findViewById(R.id.camera_backup_title),
        rootView.findViewById(R.id.select_other_folders_title),
        TitleBackArrowBinding.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.camera_backup_layout));
  }
}
