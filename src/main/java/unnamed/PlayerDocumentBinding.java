package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code player_document} layout.
 */
public final class PlayerDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView hintText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.Button openButton;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView ownerName;

  @NonNull
  public final android.widget.LinearLayout ownerLayout;

  private PlayerDocumentBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView hintText, @NonNull android.widget.TextView titleText, @NonNull android.widget.Button openButton, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView ownerName, @NonNull android.widget.LinearLayout ownerLayout) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.titleText = titleText;
    this.openButton = openButton;
    this.icon = icon;
    this.ownerName = ownerName;
    this.ownerLayout = ownerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerDocumentBinding bind(@NonNull View rootView) {
    return new PlayerDocumentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.hint_text),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.open_button),
        rootView.findViewById(R.id.icon),
        rootView.findViewById(R.id.owner_name),
        rootView.findViewById(R.id.owner_layout));
  }
}
