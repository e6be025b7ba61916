package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code activity_cab_search} layout.
 */
public final class CabSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.EditText searchEditText;

  @NonNull
  public final android.widget.ImageView searchBackArrow;

  private CabSearchBinding(@NonNull LinearLayout rootView, @NonNull android.widget.EditText searchEditText, @NonNull android.widget.ImageView searchBackArrow) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.searchBackArrow = searchBackArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CabSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CabSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cab_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CabSearchBinding bind(@NonNull View rootView) {
    return new CabSearchBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cab_search_edit_text_view),
        rootView.findViewById(R.id.search_back_arrow));
  }
}
