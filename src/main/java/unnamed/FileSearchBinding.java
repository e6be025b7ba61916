package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_file_search} layout.
 */
public final class FileSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout d;

  @NonNull
  public final android.widget.EditText c;

  @NonNull
  public final android.view.View b;

  @NonNull
  public final android.view.View e;

  @NonNull
  public final android.view.View f;

  private FileSearchBinding(@NonNull LinearLayout rootView, @NonNull android.widget.LinearLayout d, @NonNull android.widget.EditText c, @NonNull android.view.View b, @NonNull android.view.View e, @NonNull android.view.View f) {
    this.rootView = rootView;
    this.d = d;
    this.c = c;
    this.b = b;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileSearchBinding bind(@NonNull View rootView) {
    return new FileSearchBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.d),
        rootView.findViewById(R.id.c),
        rootView.findViewById(R.id.b),
        rootView.findViewById(R.id.e),
        rootView.findViewById(R.id.f));
  }
}
