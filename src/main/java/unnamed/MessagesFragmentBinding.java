package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import jio.cloud.drive.R;

/** View binding of {@code messages_fragment}, with the views its callers use. */
public final class MessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MessageSnackbarBinding snackBar;

  @NonNull
  public final LinearLayout viewToolbar;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final LinearLayout listPlaceholder;

  @NonNull
  public final EmptyScreenView emptyScreen;

  @NonNull
  public final LinearLayout linerLayoutTotalCount;

  @NonNull
  public final TextView textViewMessageCount;

  private MessagesFragmentBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull MessageSnackbarBinding snackBar, @NonNull LinearLayout viewToolbar, @NonNull RecyclerView messageRecyclerView, @NonNull LinearLayout listPlaceholder, @NonNull EmptyScreenView emptyScreen, @NonNull LinearLayout linerLayoutTotalCount, @NonNull TextView textViewMessageCount) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.snackBar = snackBar;
    this.viewToolbar = viewToolbar;
    this.messageRecyclerView = messageRecyclerView;
    this.listPlaceholder = listPlaceholder;
    this.emptyScreen = emptyScreen;
    this.linerLayoutTotalCount = linerLayoutTotalCount;
    this.textViewMessageCount = textViewMessageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.messages_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagesFragmentBinding bind(@NonNull View rootView) {
    return new MessagesFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.progress_bar),
        MessageSnackbarBinding.bind(rootView.findViewById(R.id.snack_bar)),
        rootView.findViewById(R.id.view_toolbar),
        rootView.findViewById(R.id.message_recycler_view),
        rootView.findViewById(R.id.list_placeholder),
        rootView.findViewById(R.id.empty_screen),
        rootView.findViewById(R.id.liner_layout_total_count),
        rootView.findViewById(R.id.text_view_message_count));
  }
}
