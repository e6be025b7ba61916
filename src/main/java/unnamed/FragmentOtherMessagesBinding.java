package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the {@code fragment_other_messages} layout.
 */
public final class FragmentOtherMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.LinearLayout placeholderLayout;

  @NonNull
  public final android.view.View emptyScreenView;

  @NonNull
  public final android.widget.ProgressBar syncStatusLayout;

  @NonNull
  public final android.widget.LinearLayout toolbarLayout;

  @NonNull
  public final android.widget.LinearLayout totalMessageCountLayout;

  @NonNull
  public final android.widget.TextView totalMessageCountText;

  private FragmentOtherMessagesBinding(@NonNull LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.LinearLayout placeholderLayout, @NonNull android.view.View emptyScreenView, @NonNull android.widget.ProgressBar syncStatusLayout, @NonNull android.widget.LinearLayout toolbarLayout, @NonNull android.widget.LinearLayout totalMessageCountLayout, @NonNull android.widget.TextView totalMessageCountText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.placeholderLayout = placeholderLayout;
    this.emptyScreenView = emptyScreenView;
    this.syncStatusLayout = syncStatusLayout;
    this.toolbarLayout = toolbarLayout;
    this.totalMessageCountLayout = totalMessageCountLayout;
    this.totalMessageCountText = totalMessageCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_other_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherMessagesBinding bind(@NonNull View rootView) {
    return new FragmentOtherMessagesBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.placeholder_layout),
        rootView.findViewById(R.id.empty_screen_view),
        rootView.findViewById(R.id.sync_status_layout),
        rootView.findViewById(R.id.toolbar_layout),
        rootView.findViewById(R.id.total_message_count_layout),
        rootView.findViewById(R.id.total_message_count_text));
  }
}
