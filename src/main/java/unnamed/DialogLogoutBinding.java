package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code dialog_logout} layout.
 */
public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView description;

  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.TextView ok;

  private DialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.TextView description, @NonNull android.widget.TextView cancel, @NonNull android.widget.TextView ok) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.cancel = cancel;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    return new DialogLogoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.description),
        rootView.findViewById(R.id.cancel),
        rootView.findViewById(R.id.ok));
  }
}
