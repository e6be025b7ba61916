package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code header_title} layout (a screen's header: back button and title),
 * included by activity_upload_files.
 */
public final class HeaderTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.widget.TextView titleText;

  private HeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull android.view.View backButton, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTitleBinding bind(@NonNull View rootView) {
    return new HeaderTitleBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.title_text));
  }
}
