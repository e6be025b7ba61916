package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code accept_decline} layout.
 */
public final class AcceptDeclineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView declineText;

  @NonNull
  public final android.widget.TextView acceptText;

  @NonNull
  public final android.widget.ImageView backArrow;

  private AcceptDeclineBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView declineText, @NonNull android.widget.TextView acceptText, @NonNull android.widget.ImageView backArrow) {
    this.rootView = rootView;
    this.declineText = declineText;
    this.acceptText = acceptText;
    this.backArrow = backArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptDeclineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptDeclineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.accept_decline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptDeclineBinding bind(@NonNull View rootView) {
    return new AcceptDeclineBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.decline_text),
        rootView.findViewById(R.id.accept_text),
        rootView.findViewById(R.id.back_arrow));
  }
}
