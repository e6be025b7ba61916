package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code item_no_files_filter} layout.
 */
public final class ItemNoFilesFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView noFilesFilterSubtitle;

  @NonNull
  public final android.widget.ImageView noFilesFilterIcon;

  @NonNull
  public final android.widget.TextView noFilesFilterTitle;

  private ItemNoFilesFilterBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView noFilesFilterSubtitle, @NonNull android.widget.ImageView noFilesFilterIcon, @NonNull android.widget.TextView noFilesFilterTitle) {
    this.rootView = rootView;
    this.noFilesFilterSubtitle = noFilesFilterSubtitle;
    this.noFilesFilterIcon = noFilesFilterIcon;
    this.noFilesFilterTitle = noFilesFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoFilesFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoFilesFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_no_files_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoFilesFilterBinding bind(@NonNull View rootView) {
    return new ItemNoFilesFilterBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.no_files_filter_subtitle),
        rootView.findViewById(R.id.no_files_filter_icon),
        rootView.findViewById(R.id.no_files_filter_title));
  }
}
