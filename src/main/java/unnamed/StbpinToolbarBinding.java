package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the set-top box PIN screens' toolbar (layout stbpin_toolbar, included as
 * {@code toolbar}): the row itself, which holds the home_button and title_toolbar views the
 * screens look up.
 */
public final class StbpinToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout toolbar;

  private StbpinToolbarBinding(@NonNull LinearLayout toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return toolbar;
  }

  @NonNull
  public static StbpinToolbarBinding bind(@NonNull View rootView) {
    return new StbpinToolbarBinding((LinearLayout) rootView);
  }
}
