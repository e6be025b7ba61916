package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code owner_with_badge_view} layout.
 */
public final class OwnerWithBadgeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View ownerPicView;

  @NonNull
  public final android.widget.ImageView badgeView;

  private OwnerWithBadgeViewBinding(@NonNull LinearLayout rootView, @NonNull android.view.View ownerPicView, @NonNull android.widget.ImageView badgeView) {
    this.rootView = rootView;
    this.ownerPicView = ownerPicView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnerWithBadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OwnerWithBadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.owner_with_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnerWithBadgeViewBinding bind(@NonNull View rootView) {
    return new OwnerWithBadgeViewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.owner_pic_view),
        rootView.findViewById(R.id.badge_view));
  }
}
