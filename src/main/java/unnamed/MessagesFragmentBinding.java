package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code messages_fragment} layout.
 */
public final class MessagesFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView snackBar;

  @NonNull
  public final androidx.appcompat.widget.Toolbar viewToolbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView messageRecyclerView;

  @NonNull
  public final android.widget.LinearLayout listPlaceholder;

  @NonNull
  public final com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreen;

  @NonNull
  public final android.widget.TextView linerLayoutTotalCount;

  @NonNull
  public final android.widget.TextView textViewMessageCount;

  private MessagesFragmentBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView snackBar, @NonNull androidx.appcompat.widget.Toolbar viewToolbar, @NonNull androidx.recyclerview.widget.RecyclerView messageRecyclerView, @NonNull android.widget.LinearLayout listPlaceholder, @NonNull com.meldalia.cloud.tej.client.ui.EmptyScreenView emptyScreen, @NonNull android.widget.TextView linerLayoutTotalCount, @NonNull android.widget.TextView textViewMessageCount) {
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
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
        rootView.findViewById(R.id.snack_bar),
        rootView.findViewById(R.id.view_toolbar),
        rootView.findViewById(R.id.message_recycler_view),
        rootView.findViewById(R.id.list_placeholder),
        rootView.findViewById(R.id.empty_screen),
        rootView.findViewById(R.id.liner_layout_total_count),
        rootView.findViewById(R.id.text_view_message_count));
  }
}
