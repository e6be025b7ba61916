package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_qr_scan} layout.
 */
public final class QrScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.widget.Button galleryButton;

  @NonNull
  public final me.dm7.barcodescanner.zxing.ZXingScannerView scannerView;

  private QrScanBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button backButton, @NonNull android.widget.Button galleryButton, @NonNull me.dm7.barcodescanner.zxing.ZXingScannerView scannerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.galleryButton = galleryButton;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanBinding bind(@NonNull View rootView) {
    return new QrScanBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.gallery_button),
        rootView.findViewById(R.id.scanner_view));
  }
}
