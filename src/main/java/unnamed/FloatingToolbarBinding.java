package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code floating_toolbar} layout.
 */
public final class FloatingToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout menuLayout;

  private FloatingToolbarBinding(@NonNull LinearLayout rootView, @NonNull android.widget.LinearLayout menuLayout) {
    this.rootView = rootView;
    this.menuLayout = menuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingToolbarBinding bind(@NonNull View rootView) {
    return new FloatingToolbarBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.menu_layout));
  }
}
