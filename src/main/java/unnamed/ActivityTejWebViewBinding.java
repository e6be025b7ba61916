package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_tej_web_view} layout.
 */
public final class ActivityTejWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final android.view.View progressView;

  @NonNull
  public final android.widget.LinearLayout errorLayout;

  @NonNull
  public final android.widget.TextView errorTextView;

  private ActivityTejWebViewBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding headerBinding, @NonNull android.webkit.WebView webView, @NonNull android.view.View progressView, @NonNull android.widget.LinearLayout errorLayout, @NonNull android.widget.TextView errorTextView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.webView = webView;
    this.progressView = progressView;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTejWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTejWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tej_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTejWebViewBinding bind(@NonNull View rootView) {
    return new ActivityTejWebViewBinding((LinearLayout) rootView,
        new HeaderBinding(rootView.findViewById(R.id.header_layout)),
        rootView.findViewById(R.id.web_view),
        rootView.findViewById(R.id.progress_view),
        rootView.findViewById(R.id.error_layout),
        rootView.findViewById(R.id.error_text_view));
  }

  /** The page's header: the layout that holds its title (header_text) and back button. */
  public static final class HeaderBinding {
    @NonNull
    public final android.widget.LinearLayout headerLayout;

    HeaderBinding(@NonNull android.widget.LinearLayout headerLayout) {
      this.headerLayout = headerLayout;
    }
  }
}
