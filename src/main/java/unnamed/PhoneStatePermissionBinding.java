package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code phone_state_permission} layout.
 */
public final class PhoneStatePermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.view.View contentView;

  private PhoneStatePermissionBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView messageText, @NonNull android.view.View contentView) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneStatePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneStatePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_state_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneStatePermissionBinding bind(@NonNull View rootView) {
    return new PhoneStatePermissionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.message_text),
        rootView.findViewById(R.id.content_view));
  }
}
