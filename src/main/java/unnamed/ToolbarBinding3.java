package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the screens' plain toolbar: a title and a back button inside the view with id
 * {@code toolbar} (merge suggestions, my devices).
 */
public final class ToolbarBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View backButton;

  private ToolbarBinding3(@NonNull View rootView, @NonNull TextView title, @NonNull View backButton) {
    this.rootView = rootView;
    this.title = title;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding3 bind(@NonNull View rootView) {
    TextView title = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
    View backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
    if (title == null || backButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(title == null ? R.id.toolbar_title : R.id.back_button));
    }
    return new ToolbarBinding3(rootView, title, backButton);
  }
}
