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
 * View binding of the {@code outgoing_row} layout.
 */
public final class OutgoingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rightTextDesc;

  @NonNull
  public final TextView time;

  private OutgoingRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rightTextDesc, @NonNull TextView time) {
    this.rootView = rootView;
    this.rightTextDesc = rightTextDesc;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutgoingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutgoingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.outgoing_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutgoingRowBinding bind(@NonNull View rootView) {
    return new OutgoingRowBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.right_text_desc),
        rootView.findViewById(R.id.time));
  }
}
