package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code notification} layout.
 */
public final class NotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView comingSoonText;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.view.View progressView;

  private NotificationBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView comingSoonText, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.view.View progressView) {
    this.rootView = rootView;
    this.comingSoonText = comingSoonText;
    this.viewPager = viewPager;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    return new NotificationBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.coming_soon_text),
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.progress_view));
  }
}
