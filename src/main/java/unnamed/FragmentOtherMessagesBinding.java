package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meldalia.cloud.tej.client.ui.EmptyScreenView;
import jio.cloud.drive.R;

/** View binding of {@code fragment_other_messages}, with the views its callers use. */
public final class FragmentOtherMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final EmptyScreenView emptyScreenView;

  @NonNull
  public final SyncStatusBinding syncStatusLayout;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final LinearLayout totalMessageCountLayout;

  @NonNull
  public final TextView totalMessageCountText;

  private FragmentOtherMessagesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout progressLayout, @NonNull LinearLayout placeholderLayout, @NonNull EmptyScreenView emptyScreenView, @NonNull SyncStatusBinding syncStatusLayout, @NonNull LinearLayout toolbarLayout, @NonNull LinearLayout totalMessageCountLayout, @NonNull TextView totalMessageCountText) {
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
  public static FragmentOtherMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
        SyncStatusBinding.bind(rootView.findViewById(R.id.sync_status_layout)),
        rootView.findViewById(R.id.toolbar_layout),
        rootView.findViewById(R.id.total_message_count_layout),
        rootView.findViewById(R.id.total_message_count_text));
  }
}
