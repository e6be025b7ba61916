package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import jio.cloud.drive.R;

/**
 * View binding of the contact backup screen's heading row ({@code heading} in contacts_backup):
 * the back button and the title.
 */
public final class HeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headingText;

  @NonNull
  public final View headingBack;

  private HeadingBinding(@NonNull LinearLayout rootView, @NonNull TextView headingText,
      @NonNull View headingBack) {
    this.rootView = rootView;
    this.headingText = headingText;
    this.headingBack = headingBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadingBinding bind(@NonNull View rootView) {
    return new HeadingBinding((LinearLayout) rootView, rootView.findViewById(R.id.heading_text),
        rootView.findViewById(R.id.heading_back));
  }
}
