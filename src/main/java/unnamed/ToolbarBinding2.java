package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jio.cloud.drive.R;

/**
 * View binding of the contacts screens' included toolbar (the {@code toolbar} include of the
 * restore and contact backup screens): the toolbar row itself and the view under it.
 */
public final class ToolbarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The toolbar row (the included layout's root). */
  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final View toolbarView;

  private ToolbarBinding2(@NonNull LinearLayout rootView, @NonNull View toolbarView) {
    this.rootView = rootView;
    this.toolbarLayout = rootView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding2 bind(@NonNull View rootView) {
    return new ToolbarBinding2((LinearLayout) rootView, rootView.findViewById(R.id.toolbar_view));
  }
}
