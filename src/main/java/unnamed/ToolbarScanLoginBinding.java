package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the login QR scanner's toolbar (the view with id {@code toolbar} of {@code qr_scan_login}): its back
 * button and title.
 */
public final class ToolbarScanLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  private ToolbarScanLoginBinding(@NonNull View rootView, @NonNull View toolbarBack, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScanLoginBinding bind(@NonNull View rootView) {
    return new ToolbarScanLoginBinding(rootView, rootView.findViewById(R.id.toolbar_back),
        rootView.findViewById(R.id.toolbar_title));
  }
}
