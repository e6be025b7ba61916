package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_private_folder} layout.
 */
public final class PrivateFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private PrivateFolderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_private_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateFolderBinding bind(@NonNull View rootView) {
    return new PrivateFolderBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.content_layout),
        rootView.findViewById(R.id.message_text));
  }
}
