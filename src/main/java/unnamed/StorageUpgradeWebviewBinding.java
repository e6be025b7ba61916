package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code storage_upgrade_webview} layout.
 */
public final class StorageUpgradeWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Header header;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.view.View offlineView;

  @NonNull
  public final android.widget.TextView errorText;

  private StorageUpgradeWebviewBinding(@NonNull LinearLayout rootView, @NonNull Header header, @NonNull android.webkit.WebView webView, @NonNull android.widget.ProgressBar progress, @NonNull android.view.View offlineView, @NonNull android.widget.TextView errorText) {
    this.rootView = rootView;
    this.header = header;
    this.webView = webView;
    this.progress = progress;
    this.offlineView = offlineView;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageUpgradeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageUpgradeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.storage_upgrade_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageUpgradeWebviewBinding bind(@NonNull View rootView) {
    return new StorageUpgradeWebviewBinding((LinearLayout) rootView,
        new Header(rootView.findViewById(R.id.title), rootView.findViewById(R.id.back_button)),
        rootView.findViewById(R.id.web_view),
        rootView.findViewById(R.id.progress),
        rootView.findViewById(R.id.offline_view),
        rootView.findViewById(R.id.error_text));
  }

  /** The page's header: its title and back button. */
  public static final class Header {
    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.view.View backButton;

    Header(@NonNull android.widget.TextView title, @NonNull android.view.View backButton) {
      this.title = title;
      this.backButton = backButton;
    }
  }
}
