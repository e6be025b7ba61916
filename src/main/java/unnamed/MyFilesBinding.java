package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_my_files} layout.
 */
public final class MyFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabUpload;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.TextView tvSyncLoading;

  @NonNull
  public final android.widget.TextView tvWaitingMessage;

  @NonNull
  public final android.widget.EditText tvNoInternet;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMyFiles;

  @NonNull
  public final android.widget.TextView tvWifiSettings;

  @NonNull
  public final android.widget.TextView tvBackupCount;

  @NonNull
  public final android.widget.LinearLayout wifiBackupLayout;

  @NonNull
  public final android.view.View networkStateView;

  private MyFilesBinding(@NonNull LinearLayout rootView, @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fabUpload, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.TextView tvSyncLoading, @NonNull android.widget.TextView tvWaitingMessage, @NonNull android.widget.EditText tvNoInternet, @NonNull androidx.recyclerview.widget.RecyclerView rvMyFiles, @NonNull android.widget.TextView tvWifiSettings, @NonNull android.widget.TextView tvBackupCount, @NonNull android.widget.LinearLayout wifiBackupLayout, @NonNull android.view.View networkStateView) {
    this.rootView = rootView;
    this.fabUpload = fabUpload;
    this.progressLayout = progressLayout;
    this.tvSyncLoading = tvSyncLoading;
    this.tvWaitingMessage = tvWaitingMessage;
    this.tvNoInternet = tvNoInternet;
    this.rvMyFiles = rvMyFiles;
    this.tvWifiSettings = tvWifiSettings;
    this.tvBackupCount = tvBackupCount;
    this.wifiBackupLayout = wifiBackupLayout;
    this.networkStateView = networkStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFilesBinding bind(@NonNull View rootView) {
    return new MyFilesBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.fab_upload),
        rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.tv_sync_loading),
        rootView.findViewById(R.id.tv_waiting_message),
        rootView.findViewById(R.id.tv_no_internet),
        rootView.findViewById(R.id.rv_my_files),
        rootView.findViewById(R.id.tv_wifi_settings),
        rootView.findViewById(R.id.tv_backup_count),
        rootView.findViewById(R.id.wifi_backup_layout),
        rootView.findViewById(R.id.network_state_view));
  }
}
