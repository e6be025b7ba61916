package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of a settings screen's header: a title and a back arrow inside the header view
 * (backup settings screens, language selection).
 */
public final class TitleBackArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View backArrow;

  private TitleBackArrowBinding(@NonNull View rootView, @NonNull TextView title, @NonNull View backArrow) {
    this.rootView = rootView;
    this.title = title;
    this.backArrow = backArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBackArrowBinding bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    View backArrow = ViewBindings.findChildViewById(rootView, R.id.back_arrow);
    if (title == null || backArrow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(title == null ? R.id.title : R.id.back_arrow));
    }
    return new TitleBackArrowBinding(rootView, title, backArrow);
  }
}
