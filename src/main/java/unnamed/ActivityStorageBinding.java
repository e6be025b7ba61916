package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_storage} layout.
 */
public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.Button moreStorageButton;

  @NonNull
  public final android.view.View header;

  private ActivityStorageBinding(@NonNull LinearLayout rootView, @NonNull android.widget.Button moreStorageButton, @NonNull android.view.View header) {
    this.rootView = rootView;
    this.moreStorageButton = moreStorageButton;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageBinding bind(@NonNull View rootView) {
    return new ActivityStorageBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.more_storage_button),
        rootView.findViewById(R.id.header));
  }
}
