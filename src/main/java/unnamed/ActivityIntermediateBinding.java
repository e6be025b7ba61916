package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_intermediate} layout.
 */
public final class ActivityIntermediateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button backButton;

  @NonNull
  public final android.view.View background;

  @NonNull
  public final android.widget.TextView pageIndicator;

  @NonNull
  public final android.view.View header;

  @NonNull
  public final android.view.View footer;

  private ActivityIntermediateBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button backButton, @NonNull android.view.View background, @NonNull android.widget.TextView pageIndicator, @NonNull android.view.View header, @NonNull android.view.View footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.background = background;
    this.pageIndicator = pageIndicator;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntermediateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntermediateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intermediate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntermediateBinding bind(@NonNull View rootView) {
    return new ActivityIntermediateBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.background),
        rootView.findViewById(R.id.page_indicator),
        rootView.findViewById(R.id.header),
        rootView.findViewById(R.id.footer));
  }
}
