package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jio.cloud.drive.R;

/** View binding of {@code floating_bar}, with the views its callers use. */
public final class FloatingBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View floatingMenu;

  @NonNull
  public final LinearLayout floatingBarLayout;

  @NonNull
  public final LinearLayout floatingLayout;

  @NonNull
  public final TextView selectedCountText;

  private FloatingBarBinding(@NonNull LinearLayout rootView, @NonNull View floatingMenu, @NonNull LinearLayout floatingBarLayout, @NonNull LinearLayout floatingLayout, @NonNull TextView selectedCountText) {
    this.rootView = rootView;
    this.floatingMenu = floatingMenu;
    this.floatingBarLayout = floatingBarLayout;
    this.floatingLayout = floatingLayout;
    this.selectedCountText = selectedCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingBarBinding bind(@NonNull View rootView) {
    return new FloatingBarBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.floating_menu),
        rootView.findViewById(R.id.floating_bar_layout),
        rootView.findViewById(R.id.floating_layout),
        rootView.findViewById(R.id.selected_count_text));
  }
}
