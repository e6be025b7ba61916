/*
 * Gives typed access to a screen header laid out as a LinearLayout that holds a close button and a
 * title text view. There is no inflate helper, so callers must already own the inflated header
 * view and pass it to bind. bind looks up both children and then calls the constructor.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.meldalia.cloud.tej.amiko.customui.AMTextView;
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton;

public final class ScreenHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeFontButton closeButton;

  @NonNull
  public final AMTextView screenHeaderText;

  public ScreenHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeFontButton closeButton, @NonNull AMTextView screenHeaderText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.screenHeaderText = screenHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the close button first and then the title text; the first lookup that returns null ends
   * the labeled block, with id still set to that view's id.
   */
  @NonNull
  public static ScreenHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.close_button;
      ShapeFontButton closeButton = (ShapeFontButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.screen_header_text;
      AMTextView screenHeaderText = (AMTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenHeaderText == null) {
        break missingId;
      }

      // Both children were found; rootView must be a LinearLayout or this cast throws.
      return new ScreenHeaderBinding((LinearLayout) rootView, closeButton, screenHeaderText);
    }
    // Converts the missing id into its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
