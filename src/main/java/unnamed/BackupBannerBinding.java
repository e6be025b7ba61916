package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jio.cloud.drive.R;

/** View binding of {@code backup_banner}, with the views its callers use. */
public final class BackupBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View toolbar;

  @NonNull
  public final LinearLayout backupInfoLayout;

  @NonNull
  public final View bannerView;

  @NonNull
  public final TextView lastBackupText;

  @NonNull
  public final TextView lastBackupTimeText;

  private BackupBannerBinding(@NonNull LinearLayout rootView, @NonNull View toolbar, @NonNull LinearLayout backupInfoLayout, @NonNull View bannerView, @NonNull TextView lastBackupText, @NonNull TextView lastBackupTimeText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backupInfoLayout = backupInfoLayout;
    this.bannerView = bannerView;
    this.lastBackupText = lastBackupText;
    this.lastBackupTimeText = lastBackupTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackupBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.backup_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackupBannerBinding bind(@NonNull View rootView) {
    return new BackupBannerBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.banner_toolbar),
        rootView.findViewById(R.id.backup_info_layout),
        rootView.findViewById(R.id.banner_view),
        rootView.findViewById(R.id.last_backup_text),
        rootView.findViewById(R.id.last_backup_time_text));
  }
}
