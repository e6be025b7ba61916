package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code other_messages_row} layout.
 */
public final class OtherMessagesRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final LinearLayout classTypeParent;

  private OtherMessagesRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView descriptionView, @NonNull TextView dateTime, @NonNull LinearLayout classTypeParent) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.dateTime = dateTime;
    this.classTypeParent = classTypeParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherMessagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherMessagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.other_messages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherMessagesRowBinding bind(@NonNull View rootView) {
    return new OtherMessagesRowBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.description_view),
        rootView.findViewById(R.id.date_time),
        rootView.findViewById(R.id.class_type_parent));
  }
}
