package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code restore_dialog} layout.
 */
public final class RestoreDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ListView deviceList;

  @NonNull
  public final android.widget.TextView titleLabel;

  @NonNull
  public final android.widget.LinearLayout contentContainer;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.Button positiveButton;

  @NonNull
  public final android.widget.Button negativeButton;

  private RestoreDialogBinding(@NonNull LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.ListView deviceList, @NonNull android.widget.TextView titleLabel, @NonNull android.widget.LinearLayout contentContainer, @NonNull android.widget.TextView descriptionText, @NonNull android.widget.Button positiveButton, @NonNull android.widget.Button negativeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.deviceList = deviceList;
    this.titleLabel = titleLabel;
    this.contentContainer = contentContainer;
    this.descriptionText = descriptionText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restore_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreDialogBinding bind(@NonNull View rootView) {
    return new RestoreDialogBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.device_list),
        rootView.findViewById(R.id.title_label),
        rootView.findViewById(R.id.content_container),
        rootView.findViewById(R.id.description_text),
        rootView.findViewById(R.id.positive_button),
        rootView.findViewById(R.id.negative_button));
  }
}
