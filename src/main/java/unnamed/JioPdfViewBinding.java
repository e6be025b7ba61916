package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code jio_pdf_view} layout.
 */
public final class JioPdfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View progressView;

  @NonNull
  public final android.view.View imageView;

  private JioPdfViewBinding(@NonNull LinearLayout rootView, @NonNull android.view.View progressView, @NonNull android.view.View imageView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JioPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JioPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jio_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JioPdfViewBinding bind(@NonNull View rootView) {
    return new JioPdfViewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.image_view));
  }
}
