package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import jio.cloud.drive.R;

/** View binding of {@code message_snack_bar}, with the views its callers use. */
public final class MessageSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutDeletion;

  @NonNull
  public final LinearLayout linearLayoutSnackbar;

  @NonNull
  public final TextView textViewDeletingMessage;

  private MessageSnackbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutDeletion, @NonNull LinearLayout linearLayoutSnackbar, @NonNull TextView textViewDeletingMessage) {
    this.rootView = rootView;
    this.linearLayoutDeletion = linearLayoutDeletion;
    this.linearLayoutSnackbar = linearLayoutSnackbar;
    this.textViewDeletingMessage = textViewDeletingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_snack_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSnackbarBinding bind(@NonNull View rootView) {
    return new MessageSnackbarBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.linear_layout_deletion),
        rootView.findViewById(R.id.linear_layout_snackbar),
        rootView.findViewById(R.id.text_view_deleting_message));
  }
}
