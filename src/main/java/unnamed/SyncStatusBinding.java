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

/** View binding of {@code message_sync_status}, with the views its callers use. */
public final class SyncStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout snackBarLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View actionView;

  private SyncStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout snackBarLayout, @NonNull TextView statusText, @NonNull View actionView) {
    this.rootView = rootView;
    this.snackBarLayout = snackBarLayout;
    this.statusText = statusText;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_sync_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncStatusBinding bind(@NonNull View rootView) {
    return new SyncStatusBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.snack_bar_layout),
        rootView.findViewById(R.id.status_text),
        rootView.findViewById(R.id.action_view));
  }
}
