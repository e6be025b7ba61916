package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code common_backup} layout.
 */
public final class CommonBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout folderLayout;

  @NonNull
  public final android.widget.TextView loadingText;

  @NonNull
  public final android.widget.TextView folderNamesText;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat backupSwitch;

  @NonNull
  public final android.widget.Button backupButton;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView offLayout;

  @NonNull
  public final android.widget.TextView selectFolderText;

  @NonNull
  public final TitleBackArrowBinding header;

  @NonNull
  public final android.widget.TextView subtitleText;

  private CommonBackupBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.LinearLayout folderLayout, @NonNull android.widget.TextView loadingText, @NonNull android.widget.TextView folderNamesText, @NonNull androidx.appcompat.widget.SwitchCompat backupSwitch, @NonNull android.widget.Button backupButton, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView offLayout, @NonNull android.widget.TextView selectFolderText, @NonNull TitleBackArrowBinding header, @NonNull android.widget.TextView subtitleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.folderLayout = folderLayout;
    this.loadingText = loadingText;
    this.folderNamesText = folderNamesText;
    this.backupSwitch = backupSwitch;
    this.backupButton = backupButton;
    this.offLayout = offLayout;
    this.selectFolderText = selectFolderText;
    this.header = header;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBackupBinding bind(@NonNull View rootView) {
    return new CommonBackupBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.folder_layout),
        rootView.findViewById(R.id.loading_text),
        rootView.findViewById(R.id.folder_names_text),
        rootView.findViewById(R.id.backup_switch),
        rootView.findViewById(R.id.backup_button),
        rootView.findViewById(R.id.off_layout),
        rootView.findViewById(R.id.select_folder_text),
        TitleBackArrowBinding.bind(rootView.findViewById(R.id.header)),
        rootView.findViewById(R.id.subtitle_text));
  }
}
