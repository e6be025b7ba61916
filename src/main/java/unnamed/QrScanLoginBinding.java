package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code qr_scan_login} layout; its toolbar is a binding of its own (back button and title).
 */
public final class QrScanLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarScanLoginBinding toolbar;

  @NonNull
  public final me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;

  @NonNull
  public final android.widget.TextView headText;

  @NonNull
  public final android.view.View rootview;

  @NonNull
  public final android.widget.Button closeButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView bottomText;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.view.View errorView;

  private QrScanLoginBinding(@NonNull LinearLayout rootView, @NonNull ToolbarScanLoginBinding toolbar, @NonNull me.dm7.barcodescanner.zxing.ZXingScannerView scannerView, @NonNull android.widget.TextView headText, @NonNull android.view.View rootview, @NonNull android.widget.Button closeButton, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView bottomText, @NonNull android.widget.TextView errorText, @NonNull android.view.View errorView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scannerView = scannerView;
    this.headText = headText;
    this.rootview = rootview;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.bottomText = bottomText;
    this.errorText = errorText;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qr_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanLoginBinding bind(@NonNull View rootView) {
    return new QrScanLoginBinding((LinearLayout) rootView,
        ToolbarScanLoginBinding.bind(rootView.findViewById(R.id.toolbar)),
        rootView.findViewById(R.id.scanner_view),
        rootView.findViewById(R.id.head_text),
        rootView,
        rootView.findViewById(R.id.close_button),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.bottom_text),
        rootView.findViewById(R.id.error_text),
        rootView.findViewById(R.id.error_view));
  }
}
